/*
 * Sets up the NetEase NIM SDK and its UIKit. init passes NIMClient the SDKOptions built by
 * options() together with loginInfo(). It then starts UIKit only when the current process name
 * equals the package name, so other processes of the app get the SDK but no UI layer. UIKit
 * receives infoProvider, which resolves users, avatars and notifier names from the NIM caches, and
 * the static CONTACT_PROVIDER, which reads the friend caches. The SDK options carry a separate
 * provider that returns null for every lookup.
 */
package com.lanvevo.wentoubao.jpush;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import com.lanvevo.wentoubao.R;
import com.netease.nim.uikit.ImageLoaderKit;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.config.SystemUtil;
import com.netease.nim.uikit.contact.ContactProvider;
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

public class NimConfig {
    private Application application;


    private String nimtoken;
    private String nimacount;

    public static final String CONFIG_NAME = "NIM";
    public static final String NIMTOKEN = "nimtoken";
    public static final String NIMACOUNT = "nimacount";

    /**
     * This is static, so one instance is shared. It keeps no data of its own and reads
     * NimUserInfoCache and FriendDataCache each time a method is called.
     */
    private static ContactProvider contactProvider = new ContactProvider() {
        @Override
        public List<UserInfoProvider.UserInfo> getUserInfoOfMyFriends() {
            List<NimUserInfo> nimUsers = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
            // The list is sized to the friend count up front. An empty cache yields an empty list,
            // not null.
            List<UserInfoProvider.UserInfo> users = new ArrayList<>(nimUsers.size());
            if (!nimUsers.isEmpty()) {
                users.addAll(nimUsers);
            }

            return users;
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

    public static final ContactProvider CONTACT_PROVIDER = contactProvider;
    /**
     * application is read only when a method runs, which is after the constructor has set it, even
     * though field initialisers run before the constructor body.
     */
    private UserInfoProvider infoProvider = new UserInfoProvider() {
        @Override
        public UserInfoProvider.UserInfo getUserInfo(String account) {
            UserInfoProvider.UserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
            // On a cache miss, a remote fetch starts with no callback and null is returned at
            // once. So the first lookup of an unknown account yields null, and later lookups may
            // find the account cached.
            if (user == null) {
                NimUserInfoCache.getInstance().getUserInfoFromRemote(account, (RequestCallback) null);
            }

            return user;
        }

        @Override
        public Bitmap getTeamIcon(String tid) {
            // Every team gets the same group avatar. If the resource is not a BitmapDrawable, no
            // icon is returned.
            Drawable drawable = application.getResources().getDrawable(
                    R.drawable.nim_avatar_group);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }

            return null;
        }

        @Override
        public Bitmap getAvatarForMessageNotifier(String account) {
            // 头像从缓存里拿
            UserInfoProvider.UserInfo user = getUserInfo(account);
            // Goes through getUserInfo, so it may also start the remote fetch above. With no user
            // or an empty avatar URL, it returns null.
            return (user != null && !TextUtils.isEmpty(user.getAvatar())) ? ImageLoaderKit.getBitmapFromCache(user.getAvatar(), R.dimen.avatar_size_default, R.dimen.avatar_size_default) : null;
        }

        @Override
        public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
            String nickname = null;
            // P2P sessions use the account alias, while teams prefer the team nickname and fall
            // back to the alias. Other session types get no name, and an empty name is returned as
            // null.
            if (sessionType == SessionTypeEnum.P2P) {
                nickname = NimUserInfoCache.getInstance().getAlias(account);
            } else if (sessionType == SessionTypeEnum.Team) {
                nickname = TeamDataCache.getInstance().getTeamNick(sessionId, account);
                if (TextUtils.isEmpty(nickname)) {
                    nickname = NimUserInfoCache.getInstance().getAlias(account);
                }
            }
            if (TextUtils.isEmpty(nickname)) {
                return null;
            }

            return nickname;
        }

        @Override
        public int getDefaultIconResId() {
            return R.drawable.avatar_def;
        }


    };
    public NimConfig(Application application){
        this.application = application;
    }
    public void init(){

        // This runs in every process of the app. loginInfo() supplies null, so no account is
        // passed to init here.
        NIMClient.init(application, loginInfo(), options());

        if (inMainProcess()) {
            initUIKit(); // 初始化 UIKit
        }
    }
    /**
     * 初始化 UIKit
     */
    private void initUIKit() {
        // 初始化
      NimUIKit.init(application, infoProvider, CONTACT_PROVIDER);
    }

    private LoginInfo loginInfo() {
        return  null;
    }
    /**
     * Returns true only when the name from SystemUtil equals the package name, so a process named
     * <package>:remote gives false.
     */
    public boolean inMainProcess() {
        String packageName = application.getPackageName();
        String processName = SystemUtil.getProcessName(application);
        return packageName.equals(processName);
    }

    private SDKOptions options() {
        SDKOptions options = new SDKOptions();
        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;
        // 配置附件缩略图的尺寸大小。表示向服务器请求缩略图文件的大小
        options.thumbnailSize = 240;

        // 用户信息提供者
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfoProvider.UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public int getDefaultIconResId() {
                return R.drawable.avatar_def;
            }

            @Override
            public Bitmap getTeamIcon(String tid) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(String account) {
               return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
               return null;
            }
        };

        // 配置保存图片，文件，log等数据的目录
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + application.getPackageName() + "/nim";
        options.sdkStorageRootPath = sdkPath;

        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
        // 点击通知需要跳转到的界面
        statusBarNotificationConfig.notificationEntrance = NimNotyActivity.class;
        // Tapping a notification opens NimNotyActivity, which reads the notified messages from its
        // intent. The sound URI names the app's raw resource msg.
        statusBarNotificationConfig.notificationSmallIconId = R.drawable.avatar_def;
        statusBarNotificationConfig.notificationSound = "android.resource://" + application.getPackageName() + "/raw/msg";
        options.statusBarNotificationConfig = statusBarNotificationConfig;
        return options;
    }

}
