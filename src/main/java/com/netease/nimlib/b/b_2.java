/*
 * A singleton, reached through a(), that numbers and submits outgoing requests, completes a
 * pending login result and tears down per-account state. a(task) stamps a serial into the request
 * header. Tasks with a positive c() go to c_3; others are accepted only while the status is
 * LOGINED. Events are dispatched while logged in, and code 415 is reported through the task when
 * it is not accepted. a(short) completes the waiting b_3 and opens storage through e() on 200. d()
 * clears login data, cancels pending tasks, empties caches, closes stores via f() and then calls
 * every listener.
 */
package com.netease.nimlib.b;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.netease.nimlib.a.c;
import com.netease.nimlib.b.b.i;
import com.netease.nimlib.b.f.d;
import com.netease.nimlib.e.z;
import com.netease.nimlib.g.a;
import com.netease.nimlib.g.m;
import com.netease.nimlib.i.b;
import com.netease.nimlib.k.a.a.j;
import com.netease.nimlib.k.a.a.l;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class b_2 {
    /**
     * Created eagerly; a() always returns this one instance.
     */
    private static b_2 e = new b_2();
    public m b_3;
    private c.a h;
    public b a_3 = new b(com.netease.nimlib.b_2.a());
    public d c_3 = new d();
    private com.netease.nimlib.c.a.b f = new com.netease.nimlib.c.a.b("Response", com.netease.nimlib.c.a.b.c, false);
    private i g = new c_2(this);
    public com.netease.nimlib.b.b.e_2 d = new com.netease.nimlib.b.b.e_2(f, g);
    /**
     * Serial counter; values below 1000 are never handed out.
     */
    private AtomicInteger i = new AtomicInteger(1000);

    public static b_2 a() {
        return e;
    }

    /**
     * Stores the client list with c_2, then passes it to a.a with a key built from
     * AuthServiceObserver's simple name plus "/observeOtherClients".
     */
    public static void a(ArrayList<a_2> clients) {
        com.netease.nimlib.c_2.a(clients);
        a.a(AuthServiceObserver.class.getSimpleName() + "/observeOtherClients", clients);
    }

    public static void c() {
        f();
        com.netease.nimlib.b_2.e().l = null;
    }

    private static void f() {
        z store = z.a();
        // Each handle is closed with e() and then nulled, so a repeated call finds null and does
        // nothing.
        if (store.b != null) {
            store.b.e();
            store.b = null;
        }
        if (store.c != null) {
            store.c.e();
            store.c = null;
        }
    }

    public final void a(short code) {
        // Acts only while b_3 is set. It is cleared at the end, so later codes are ignored until a
        // new b_3 is assigned.
        if (b_3 != null) {
            b_3.a(code);
            if (code == 200) {
                e();
                b_3.a(com.netease.nimlib.b_2.d());
            } else {
                com.netease.nimlib.b_2.a((LoginInfo) null);
            }
            b_3.a();
            b_3 = null;
        }
    }

    public final void a(boolean enable) {
        if (enable) {
            // h is created once and reused, so disabling unregisters the same instance that was
            // registered.
            if (h == null) {
                h = new d_2(this);
            }
            c.a(h);
            return;
        }
        c.b(h);
    }

    public final boolean a(com.netease.nimlib.b.c.a_2 request) {
        // Uses com.netease.nimlib.b.f.a.a as the default option.
        return a(request, com.netease.nimlib.b.f.a.a);
    }

    public final boolean a(com.netease.nimlib.b.c.a_2 request, com.netease.nimlib.b.f.a option) {
        return a(new com.netease.nimlib.b.f.b(request, option));
    }

    public final boolean a(com.netease.nimlib.b.f.c task) {
        boolean logined = false;
        if (task == null) {
            return false;
        }
        com.netease.nimlib.b.c.a_2 request = task.b();
        com.netease.nimlib.n.d.a_2 header = request.d();
        // serial numbers restart at 1000 once the short value wraps around
        short serial = (short) i.getAndAdd(1);
        // Example: with the counter at 32767 the serial is 32767. The next getAndAdd returns
        // 32768, which casts to -32768; that is below 1000, so the counter resets and the serial
        // becomes 1000.
        if (serial < 1000) {
            i.set(1000);
            serial = (short) i.getAndAdd(1);
        }
        header.c = serial;
        if (com.netease.nimlib.c_2.e() == StatusCode.LOGINED) {
            logined = true;
        }
        boolean accepted;
        // A positive c() hands the task to c_3, whose result decides acceptance; otherwise
        // acceptance depends only on being logged in.
        if (task.c() > 0) {
            accepted = c_3.a(task);
        } else {
            accepted = logined;
        }
        if (logined) {
            b dispatcher = this.a_3;
            // Each event expanded from the request is sent to a_3 with code 13, only while logged
            // in.
            for (com.netease.nimlib.i.a.c event : com.netease.nimlib.i.a.c.b.a(new com.netease.nimlib.i.a.c(request))) {
                dispatcher.a(13, event);
            }
        }
        if (!accepted) {
            // A rejected task gets code 415 through its own a(short) before false is returned.
            task.a((short) 415);
        }
        return accepted;
    }

    public final void b() {
        f.a();
        c_3.a();
        e();
    }

    public final void d() {
        com.netease.nimlib.b_2.a((LoginInfo) null);
        com.netease.nimlib.b_2.e().l = null;
        com.netease.nimlib.o.b cache = com.netease.nimlib.o.b.a();
        l registry = l.a();
        synchronized (registry.a_3) {
            // cancel every pending task and drop its entry
            for (Object key : registry.b_3.keySet().toArray()) {
                List<j> tasks = registry.b_3.get(key);
                if (tasks != null) {
                    for (j pending : tasks) {
                        // Every pending entry is flagged through e = true, and d() is called on
                        // its f when present.
                        pending.e = true;
                        if (pending.f != null) {
                            pending.f.d();
                        }
                    }
                }
                registry.a((String) key);
            }
        }
        com.netease.nimlib.k.a.b.a_2 manager = com.netease.nimlib.k.a.b.a_2.b.a();
        synchronized (manager.d_3) {
            manager.d_3.clear();
        }
        manager.c_3.set(false);
        if (com.netease.nimlib.k.a.b.f.a.a != null) {
            com.netease.nimlib.k.a.b.f.a.a.b();
            com.netease.nimlib.k.a.b.f.a.a = null;
        }
        com.netease.nimlib.l.b.b();
        cache.a.clear();
        cache.b.clear();
        // Resets f and c_3, closes the stores, unregisters h and then runs b(). b() ends with e(),
        // which reopens storage only if com.netease.nimlib.b_2.b() still returns a non-empty
        // string.
        f.b();
        c_3.b();
        f();
        a(false);
        b();
        com.netease.nimlib.m.b listeners = com.netease.nimlib.m.b.a();
        Context context = com.netease.nimlib.b_2.a();
        // Each registered listener gets b(context) with the application context.
        for (com.netease.nimlib.m.a listener : listeners.a_3) {
            listener.b(context);
        }
    }

    /**
     * Synchronized, so two concurrent calls cannot both pass the check before z.a().b() reports
     * the store as open.
     */
    public final synchronized void e() {
        if (!TextUtils.isEmpty(com.netease.nimlib.b_2.b()) && !z.a().b()) {
            z.a().a(com.netease.nimlib.b_2.a(), com.netease.nimlib.b_2.b());
            com.netease.nimlib.b_2.g();
            com.netease.nimlib.o.c receiptCache = ((com.netease.nimlib.o.c.a) null).a;
            receiptCache.b.clear();
            // Rebuilds the cache from the message_receipt table, converting each row with o.j.b. A
            // null cursor leaves the list empty, and the cursor is closed after reading.
            Cursor cursor = z.a().d().b("SELECT session_id,time,max_time FROM message_receipt");
            List received = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    received.add(com.netease.nimlib.o.j.b(cursor));
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            receiptCache.a(received);
            receiptCache.a.clear();
            List sent = com.netease.nimlib.o.j.c();
            receiptCache.b(sent);
            // Logs how many received and sent entries were loaded.
            com.netease.nimlib.j.a.d("MessageReceiptCache",
                    "MessageReceiptCache init, received cache size=" + received.size() + " sent cache size=" + sent.size());
            com.netease.nimlib.o.m.a.a.a();
        }
    }
}
