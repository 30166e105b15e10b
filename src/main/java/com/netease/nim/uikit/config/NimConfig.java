/*
 * Builds the settings the IM SDK needs at startup and hands the app's user and contact lookups to
 * the chat UI kit. init passes options() and a null login record to NIMClient.init. Only when
 * running in the app's main process does it then set up the UI kit with infoProvider and
 * CONTACT_PROVIDER. Both providers read from the friend, user and team caches, and infoProvider
 * also asks the server for users missing from the cache. The SDK receives a separate provider from
 * options(), whose lookups return no user data.
 */
package com.netease.nim.uikit.config;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.nim.uikit.ImageLoaderKit;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置Nim
 */
public class NimConfig {
    /**
     * Serves contact data from the friend and user caches; each call builds a fresh list.
     */
    private static ContactProvider contactProvider = new ContactProvider() {
        @Override
        public List<UserInfoProvider.UserInfo> getUserInfoOfMyFriends() {
            List<NimUserInfo> users = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
            // Sized to the cached count; the isEmpty check only skips addAll, so with no friends
            // an empty list is returned, not null.
            List<UserInfoProvider.UserInfo> friends = new ArrayList<>(users.size());
            if (!users.isEmpty()) {
                friends.addAll(users);
            }

            return friends;
        }

        @Override
        public int getMyFriendsCount() {
            return FriendDataCache.getInstance().getMyFriendCounts();
        }

        @Override
        public String getUserDisplayName(String account) {
            return NimUserInfoCache.getInstance().getUserDisplayName(account);
        }
    };
    /**
     * Public alias of the same provider instance, later handed to NimUIKit.init.
     */
    public static final ContactProvider CONTACT_PROVIDER = contactProvider;
    private Application application;

    public NimConfig(Application application) {
        this.application = application;
    }

    /**
     * 2.初始化NimSDK
     *
     */
    public void init() {
        // loginInfo() returns null, so the SDK starts with no account and login has to happen
        // afterwards through AuthService.
        NIMClient.init(application, loginInfo(), options());
        // Other processes of the same app, whose names differ from the package name (for example
        // "com.example.app:remote" against "com.example.app"), skip UI kit setup.
        if (inMainProcess()) {
            initUIKit();
        }
    }

    private void initUIKit() {
        NimUIKit.init(application, infoProvider, CONTACT_PROVIDER);
    }

    public boolean  inMainProcess() {
        String packageName = application.getPackageName();
        // Can block, since getProcessName keeps polling until the current pid shows up.
        String  processName = SystemUtil.getProcessName(application);
        return packageName.equals(processName);
    }
    private UserInfoProvider infoProvider = new UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String account) {
            UserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
            // On a cache miss a server fetch starts with no callback, and this call still returns
            // null; later calls can find the user once the cache is filled.
            if (user == null) {
                NimUserInfoCache.getInstance().getUserInfoFromRemote(account, (RequestCallback) null);
            }
            return user;
        }


        @Override
        public int getDefaultIconResId() {
            return R.drawable.avatar_def;
        }

        @Override
        public Bitmap getTeamIcon(String teamId) {
            Drawable drawable = application.getResources().getDrawable(R.drawable.nim_avatar_group);
            // Returns null when the group avatar resource is not a BitmapDrawable, such as a
            // vector or shape drawable.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }

            return null;
        }

        @Override
        public Bitmap getAvatarForMessageNotifier(String account) {
            UserInfoProvider.UserInfo user = getUserInfo(account);
            // Gives null when the user is unknown or has an empty avatar; otherwise it only reads
            // the image loader's cache, passing the default avatar size resource for both width
            // and height.
            return (user != null && !TextUtils.isEmpty(user.getAvatar())) ? ImageLoaderKit.getBitmapFromCache(user.getAvatar(), R.dimen.avatar_size_default, R.dimen.avatar_size_default) : null;
        }

        @Override
        public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
            String nick = null;
            // P2P uses the user's alias, while Team first tries the nickname inside that team and
            // falls back to the alias. Any other session type leaves nick null.
            if (sessionType == SessionTypeEnum.P2P) {
                nick = NimUserInfoCache.getInstance().getAlias(account);
            } else if (sessionType == SessionTypeEnum.Team) {
                nick = TeamDataCache.getInstance().getTeamNick(sessionId, account);
                if (TextUtils.isEmpty(nick)) {
                    nick = NimUserInfoCache.getInstance().getAlias(account);
                }
            }
            // 没有昵称时返回null
            if (TextUtils.isEmpty(nick)) {
                return null;
            }

            return nick;
        }
    };

    /**
     * 4.SDK配置对象
     *
     */
    private SDKOptions options() {
        // Notifications open P2PMessageActivity with the default avatar as small icon and a raw
        // sound URI. Data goes under external storage at "<external dir>/<package name>/nim", and
        // attachment thumbnails are preloaded at size 240.
        SDKOptions options = new SDKOptions();

        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = P2PMessageActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.drawable.avatar_def;
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        options.statusBarNotificationConfig = config;
        // 配置 APP 保存图片/语音/文件/log等数据的目录
        options.sdkStorageRootPath = Environment.getExternalStorageDirectory() + "/" + application.getPackageName() + "/nim";
        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;
        // 配置附件缩略图的尺寸大小，表示向服务器请求缩略图文件的大小
        options.thumbnailSize = 240;
        // 用户信息提供者
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfoProvider.UserInfo getUserInfo(String account) {
                // The SDK-side provider returns null for every lookup and supplies only the
                // default icon, so the SDK gets no user info, team icon or notifier name from it.
                return null;
            }

            @Override
            public int getDefaultIconResId() {
                return R.drawable.avatar_def;
            }

            @Override
            public Bitmap getTeamIcon(String teamId) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId,
                                                           SessionTypeEnum sessionType) {
                return null;
            }
        };

        return options;
    }

    /**
     * 3.登录信息，返回null
     *
     */
    private LoginInfo loginInfo() {
        // Null means the SDK is initialised without stored credentials.
        return null;
    }
}
