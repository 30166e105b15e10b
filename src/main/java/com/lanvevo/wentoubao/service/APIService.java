package com.lanvevo.wentoubao.service;

import com.lanvevo.wentoubao.base.CouponActivityBean;
import com.lanvevo.wentoubao.bean.AssetDetailsForQRcodeActivityBean;
import com.lanvevo.wentoubao.bean.ContractInfoBean;
import com.lanvevo.wentoubao.bean.HeYueBean;
import com.lanvevo.wentoubao.bean.HomeOtherStoreDataBean;
import com.lanvevo.wentoubao.bean.PenaltyBean;
import com.lanvevo.wentoubao.bean.PhotoBean;
import com.lanvevo.wentoubao.bean.Registerin03Bean;
import com.lanvevo.wentoubao.bean.ShopCarFragmentBean;
import com.lanvevo.wentoubao.info.MiaoShaInfo;
import com.lanvevo.wentoubao.bean.UserNumberBean;
import com.lanvevo.wentoubao.bean.WXBindResultBean;
import com.lanvevo.wentoubao.bean.WXResultBean;
import com.lanvevo.wentoubao.bean.YaoFriendListBean;
import com.lanvevo.wentoubao.bean.YaoQingMaBean;
import com.lanvevo.wentoubao.bean.getSroreBean;
import com.lanvevo.wentoubao.info.BaoZangBean;
import com.lanvevo.wentoubao.info.ChooseAreaDataInfo;
import com.lanvevo.wentoubao.info.CouponDataInfo;
import com.lanvevo.wentoubao.info.MyCollectDataInfo;
import com.lanvevo.wentoubao.info.OrderCheckFlowDataInfo;
import com.lanvevo.wentoubao.info.ReviewDataInfo;
import com.lanvevo.wentoubao.info.ShopGoodsListDataInfo;
import com.lanvevo.wentoubao.info.ShopNewDataInfo;
import com.lanvevo.wentoubao.info.ShopShowGoodsDataInfo;
import com.lanvevo.wentoubao.info.ShopShowGoodsDataInfo2;
import com.lanvevo.wentoubao.info.TakeCouponInfo;
import com.lanvevo.wentoubao.info.UserManagerDataInfo;
import com.lanvevo.wentoubao.info.UserPointDataInfo;
import com.lanvevo.wentoubao.info.ZiChanLieBiaoBean;
import com.lanvevo.wentoubao.info.ZiChansuyuanLieBiaoBean;
import com.lanvevo.wentoubao.utils.AddAddressUtil;
import com.lanvevo.wentoubao.utils.AddMyCollectUitls;
import com.lanvevo.wentoubao.utils.AddShopCarUtils;
import com.lanvevo.wentoubao.utils.AddressAreaUtil;
import com.lanvevo.wentoubao.utils.AddressDeleteUtil;
import com.lanvevo.wentoubao.utils.AddressEditListUtil;
import com.lanvevo.wentoubao.utils.AddressSaveEditUtil;
import com.lanvevo.wentoubao.utils.AddressSetDefaultUtil;
import com.lanvevo.wentoubao.utils.AddressUtils;
import com.lanvevo.wentoubao.utils.AllCommetsUtils;
import com.lanvevo.wentoubao.utils.CategoryUtils;
import com.lanvevo.wentoubao.utils.CommitOrderUtils;
import com.lanvevo.wentoubao.utils.CouponActivityUtils;
import com.lanvevo.wentoubao.utils.CouponListUtils;
import com.lanvevo.wentoubao.utils.DenyOrderUtils;
import com.lanvevo.wentoubao.utils.FindPasswordCodeUtils;
import com.lanvevo.wentoubao.utils.FindPasswordPasswordUtils;
import com.lanvevo.wentoubao.utils.FindPasswordUtils;
import com.lanvevo.wentoubao.utils.GetCouponUtils;
import com.lanvevo.wentoubao.utils.GoodsDetailListUtils;
import com.lanvevo.wentoubao.utils.GoodsInfoUtils;
import com.lanvevo.wentoubao.utils.GoodsListConditionUtils;
import com.lanvevo.wentoubao.utils.HomeActivityListUtils;
import com.lanvevo.wentoubao.utils.HomeActivityUtils;
import com.lanvevo.wentoubao.utils.HomeOtherStoreUtils;
import com.lanvevo.wentoubao.utils.HomeSerchUtils;
import com.lanvevo.wentoubao.utils.HomeUtils;
import com.lanvevo.wentoubao.utils.HotMoneyUtils;
import com.lanvevo.wentoubao.utils.IsSignInUtils;
import com.lanvevo.wentoubao.utils.KitUtils;
import com.lanvevo.wentoubao.utils.LoadingUtils;
import com.lanvevo.wentoubao.utils.LoginUtils;
import com.lanvevo.wentoubao.utils.MiaoShaUtils;
import com.lanvevo.wentoubao.utils.MyCollectDeleteUtils;
import com.lanvevo.wentoubao.utils.MyCollectUtils;
import com.lanvevo.wentoubao.utils.MyNoLogInUtils;
import com.lanvevo.wentoubao.utils.MyOrderInfoUtils;
import com.lanvevo.wentoubao.utils.MyOrderListUtils;
import com.lanvevo.wentoubao.utils.MyOrderListUtilsHy;
import com.lanvevo.wentoubao.utils.MyOrderRefoundListUtils;
import com.lanvevo.wentoubao.utils.MyOrderUtils;
import com.lanvevo.wentoubao.utils.MyUtils;
import com.lanvevo.wentoubao.utils.OrderCancelUtils;
import com.lanvevo.wentoubao.utils.OrderCheckFlowUtils;
import com.lanvevo.wentoubao.utils.OrderConfirmUtils;
import com.lanvevo.wentoubao.utils.OrderDeleteUtils;
import com.lanvevo.wentoubao.utils.OrderRefoundInfoUtils;
import com.lanvevo.wentoubao.utils.PayInfoUtils;
import com.lanvevo.wentoubao.utils.PayOrderInfoUtils;
import com.lanvevo.wentoubao.utils.PushStateUtils;
import com.lanvevo.wentoubao.utils.RegisterCodeUtils;
import com.lanvevo.wentoubao.utils.RegisterStateUtils;
import com.lanvevo.wentoubao.utils.ShopCarShapeNumberUtils;
import com.lanvevo.wentoubao.utils.ShopCartDeleteUtils;
import com.lanvevo.wentoubao.utils.ShopCartDetailUtils;
import com.lanvevo.wentoubao.utils.ShopCartNumUtils;
import com.lanvevo.wentoubao.utils.ShopCartUtils;
import com.lanvevo.wentoubao.utils.ShopGoodsClassifyUtils;
import com.lanvevo.wentoubao.utils.ShopGoodsListUtils;
import com.lanvevo.wentoubao.utils.ShopIntrUtils;
import com.lanvevo.wentoubao.utils.ShopNewUtils;
import com.lanvevo.wentoubao.utils.ShopShowUtils;
import com.lanvevo.wentoubao.utils.ShopUtils;
import com.lanvevo.wentoubao.utils.SignInUtils;
import com.lanvevo.wentoubao.utils.SpecialGoodsBean;
import com.lanvevo.wentoubao.utils.ToPayUtils;
import com.lanvevo.wentoubao.utils.TuanGouUtils;
import com.lanvevo.wentoubao.utils.UpVersionLoadUtils;
import com.lanvevo.wentoubao.utils.UserChangePassWordUtils;
import com.lanvevo.wentoubao.utils.UserManagerInfoUtils;
import com.lanvevo.wentoubao.utils.UserNameChangeUtils;
import com.lanvevo.wentoubao.utils.UserNameShowUtils;
import com.lanvevo.wentoubao.utils.UserPointUtils;
import com.lanvevo.wentoubao.utils.UserRealNameCommitUtils;
import com.lanvevo.wentoubao.utils.UserRealNameUtils;
import com.lanvevo.wentoubao.utils.UserReviewUtils;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIService {
    //登录页面
    @FormUrlEncoded
    @POST("wap_inter/member/login")
    Call<LoginUtils> queryLogin(@Field("username") String userName, @Field("password") String passWord);

    //退出登录
    @FormUrlEncoded
    @POST("wap_inter/member/nologin")
    Call<MyNoLogInUtils> queryNoLogIn(@Field("province") String userName, @Field("city") String passWord);

    //获取APP更新地址
    @FormUrlEncoded
    @POST("wap_inter/other/get_app_version")
    Call<UpVersionLoadUtils> queryUpData(@Field("service_id") int url);

    //广告页
    @FormUrlEncoded
    @POST("wap_inter/other/welcome_image")
    Call<LoadingUtils> queryLoadingMessage(@Field("") String loading);

    //热销页面
    @FormUrlEncoded
    @POST("index.php/address/login_reg")
    Call<HotMoneyUtils> queryHotMoeny(@Field("") String hot);

    //首页
    /**
     * 首页
     * @param token     登陆验证码
     * @param userid    用户编号
     * @param lng       经度
     * @param lat       纬度
     * @param province  所在州/市
     * @param city      所在城市/区
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/index/")
    Call<HomeUtils> queryHome(@Field("token") String token, @Field("userid") String userid, @Field("lng") String lng,
                              @Field("lat") String lat, @Field("province") String province, @Field("city") String city);

    //找回密码 —— 获取短信验证码
    @FormUrlEncoded
    @POST("wap_inter/member/getpwd_one")
    Call<FindPasswordUtils> queryUserTel(@Field("tel") String tel);

    //找回密码 —— 验证短信验证码
    @FormUrlEncoded
    @POST("wap_inter/member/getpwd_two")
    Call<FindPasswordCodeUtils> queryUserCode(@Field("tel") String tel, @Field("code") String code);

    //找回密码 —— 修改密码
    @FormUrlEncoded
    @POST("wap_inter/member/getpwd_three")
    Call<FindPasswordPasswordUtils> queryUesrPassword(@Field("tel") String tel, @Field("password") String password);

    //注册 —— 获取短信验证码
    @FormUrlEncoded
    @POST("wap_inter/member/reg_one")
    Call<RegisterCodeUtils> queryRegisterCode(@Field("tel") String tel, @Field("is_agree") Integer codeUtils);

    //注册 —— 验证短信验证码
    @FormUrlEncoded
    @POST("wap_inter/member/reg_two")
    Call<RegisterStateUtils> queryRegisterState(@Field("tel") String tel, @Field("code") String code);

    //注册 —— 密码输入
    @FormUrlEncoded
    @POST("wap_inter/member/reg_three")
    Call<Registerin03Bean> queryRegisterPassword(@Field("tel") String tel, @Field("password") String password,@Field("openid")String openid, @Field("unionid")String unionid);

    //注册 —— 邀请码输入
    @FormUrlEncoded
    @POST("wap_inter/member/reg_four")
    Call<YaoQingMaBean> queryYaoQingMa(@Field("tel") String tel,@Field("code") String code,@Field("token") String token, @Field("userid") String userid );

    //我的页面
    /**
     *
     * @param userid    用户编号
     * @param token    登陆验证码
     * @param province 州/市
     * @param city 城市/区域
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member")
    Call<MyUtils> queryMy(@Field("userid") String userid, @Field("token") String token, @Field("province") String province,
                          @Field("city") String city);

    //我的页面 ——— 数值信息
    /**
     *
     * @param userid    用户编号
     * @param token    登陆验证码
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/numerical_info")
    Call<UserNumberBean> queryUserNumber(@Field("userid") String userid, @Field("token") String token);

    //发送微信数据到后台
    @FormUrlEncoded
    @POST("wap_inter/member/wechat_inform")
    Call<UserNumberBean> upWXInfo(@Field("userid") String userid, @Field("token") String token,
                                  @Field("nickname") String nickName, @Field("user_image") String head, @Field("unionid") String unionid);

    //会员签到获取奖励
    /**
     * @param userid    用户编号
     * @param token    登陆验证码
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/membersign")
    Call<SignInUtils> querySignIn(@Field("userid") String userid, @Field("token") String token);

    //会员是否签到
    /**
     * @param userid    用户编号
     * @param token    登陆验证码
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/sign")
    Call<IsSignInUtils> queryIsSignIn(@Field("userid") String userid, @Field("token") String token);

    //会员中心 ——— 邀请好友
    @FormUrlEncoded
    @POST("wap_inter/invitation/index")
    Call<YaoFriendListBean> queryFriendsList(@Field("userid") String userid, @Field("token") String token, @Field("page") int page);

    //即时通讯 ——— 获取token
    @FormUrlEncoded
    @POST("wap_inter/im/token")
    Call<KitUtils> queryKit(@Field("userid") String userid, @Field("token") String token, @Field("account") String account,
                            @Field("again") String again);

    //问头宝圈
    @FormUrlEncoded
    @POST("wap_inter/category")
    Call<CategoryUtils> queryCategory(@Field("id") String page);

    //问头宝圈 ——— 搜索页面
    /**
     *
     * @param column_id   圈号
     * @param page      页数
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/goods")
    Call<GoodsListConditionUtils> queryCondition(@Field("column_id") int column_id, @Field("page") int page);

    //问头宝圈 ——— 获取筛选数据
    /**
     *
     * @param column_id 圈号
     * @param brands    品牌
     * @param seq       销量
     * @param price     价格
     * @param comment   评价
     * @param keyword   关键词
     * @param is_self   是否自营
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/goods")
    Call<GoodsDetailListUtils> queryDetailList(@Field("column_id") int column_id, @Field("page") int page,@Field("brands") String brands,
                                               @Field("seq") String seq ,@Field("price") String price, @Field("comment") String comment,
                                               @Field("keyword") String keyword ,@Field("is_self") String is_self);

    //主页面搜索
    /**
     *
     * @param keyword   关键词
     * @param page      页数
     * @param store_id  店铺编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/goods/search_goods")
    Call<HomeSerchUtils> queryHomeSerch(@Field("keyword") String keyword, @Field("page") int page, @Field("store_id") String  store_id);

    //会员中心 ——— 资产明细
    /**
     *
     * @param userid    用户编号
     * @param token    登陆验证码
     * @param state         页数
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/integral/index")
    Call<UserPointUtils<List<UserPointDataInfo>>> queryPointIn(@Field("userid") String userid, @Field("token") String token,
                                                                              @Field("page") int state);

    //会员中心 ——— 积分设置
    /**
     *
     * @param userid    用户编号
     * @param token    登陆验证码
     * @param state         页数
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/integral/integral_del")
    Call<UserPointUtils<List<UserPointDataInfo>>> queryPointOut(@Field("userid") String userid, @Field("token") String token,
                                                                               @Field("page") int state);

    //会员中心 ——— 我的信息
    /**
     *
     * @param userid    用户编号
     * @param token    登陆验证码
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/information")
    Call<UserNameShowUtils> queryUserNameShow(@Field("userid") String userid, @Field("token") String token);

    //会员中心 ——— 账户管理
    /**
     *
     * @param userid    用户编号
     * @param token      登陆验证码
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/account")
    Call<UserManagerInfoUtils<List<UserManagerDataInfo>>> queryUserManager(@Field("userid") String userid, @Field("token") String token);

    //会员中心 ——— 拓展 ——— 推送设置
    @FormUrlEncoded
    @POST("wap_inter/push/index")
    Call<PushStateUtils> queryPushState(@Field("userid") String userid, @Field("token") String token);

    //会员中心 ——— 拓展 ——— 推送设置
    @FormUrlEncoded
    @POST("wap_inter/push/up_push")
    Call<PushStateUtils> queryPushSet(@Field("userid") String userid, @Field("token") String token, @Field("push_state") String token1);

    //会员中心 ——— 信息管理 ——— 设置昵称
    /**
     *
     * @param userid    用户编号
     * @param token     登陆验证码
     * @param nickname  用户昵称
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/member_information")
    Call<UserNameChangeUtils> queryUserNameChange(@Field("userid") String userid, @Field("token") String token, @Field("nickname") String nickname);

    //会员中心 ——— 收货地址
    /**
     *
     * @param userid    用户编号
     * @param token     登陆验证码
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/address")
    Call<AddressUtils> queryAddress(@Field("userid") String userid, @Field("token") String token);

    //会员中心 ——— 收货地址 ——— 地区列表
    /**
     *
     * @param userid    用户编号
     * @param token      登陆验证码
     * @param area       区域
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/area")
    Call<AddressAreaUtil<List<ChooseAreaDataInfo>>> queryAddressArea(@Field("userid") String userid, @Field("token") String token, @Field("area") String area);

    //会员中心 ——— 收货地址 ——— 添加收货地址
    @FormUrlEncoded
    @POST("wap_inter/member/add_address")
    Call<AddAddressUtil> queryAddAddress(@FieldMap Map<String, String> info);

    //会员中心 ——— 收货地址 ——— 编辑收货地址
    @FormUrlEncoded
    @POST("wap_inter/member/edit_address")
    Call<AddressSaveEditUtil> querySaveEditAddress(@FieldMap Map<String, String> info);


    //会员中心 ——— 收货地址 ——— 展示编辑收货地址
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param id            地址编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/editaddress")
    Call<AddressEditListUtil> queryEditListAddress(@Field("userid") String userid, @Field("token") String token, @Field("id") String id);

    //会员中心 ——— 收货地址 ——— 设置默认收货地址
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param id            地址编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/defaultaddress")
    Call<AddressSetDefaultUtil> querySetDefaultAddress(@Field("userid") String userid, @Field("token") String token, @Field("id") String id);

    //会员中心 ——— 收货地址 ——— 删除地址
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param id            地址编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/deleteaddress")
    Call<AddressDeleteUtil> queryDeleteAddress(@Field("userid") String userid, @Field("token") String token, @Field("id") String id);

    //会员中心 ——— 实名认证
    /**
     *
     * @param userid      用户编号
     * @param token       登陆验证码
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/cardidentity/index")
    Call<UserRealNameUtils> queryReal(@Field("userid") String userid, @Field("token") String token);

    //会员中心 ——— 实名认证提交
    /**
     *
     * @param userid      用户编号
     * @param token       登陆验证码
     * @param card_no     身份证号
     * @param card_name   真实姓名
     * @param card_sex    性别
     * @param mobile      绑定手机号
     * @return
     */

    @FormUrlEncoded
    @POST("wap_inter/cardidentity/identity")
    Call<UserRealNameCommitUtils> queryRealCommit(@Field("userid") String userid, @Field("token") String token,
                                                  @Field("card_no") String card_no,
                                                  @Field("card_name") String card_name,
                                                  @Field("card_sex") String card_sex,
                                                  @Field("mobile") String mobile);

    //会员中心 ——— 修改密码
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param password      原始密码
     * @param new_password  新密码
     * @param c_password    确认密码
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/up_pwd")
    Call<UserChangePassWordUtils> queryChangePassWord(@Field("userid") String userid, @Field("token") String token,
                                                      @Field("password") String password, @Field("new_password") String new_password,
                                                      @Field("c_password") String c_password);

    //问头宝圈 ——— 首页
    @FormUrlEncoded
    @POST("wap_inter/goods/contract_detail_desc")
    Call<ContractInfoBean> queryContractInfo(@Field("goods_id") String intro);

    //问头宝圈 ——— 首页 ——— 商品信息
    /**
     *
     * @param goods_id      商品编号
     * @param store_id      店铺编号
     * @param user_id       用户编号
     * @param token         登陆验证码
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/goods/detail")
    Call<GoodsInfoUtils> queryGoodsInfo(@Field("goods_id") String goods_id, @Field("storeid") String store_id,
                                        @Field("userid") String user_id, @Field("token") String token);


    //问头宝圈 ——— 首页 ——— 商品详情选择商品信息
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param rec_id        规格值新编号
     * @param goods_id      商品编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/goods/goods_specific_info")
    Call<SpecialGoodsBean> queryGoodsSpecialInfo(@Field("userid") String userid, @Field("token") String token,
                                                 @Field("rec_id") String rec_id, @Field("goods_id") String goods_id);

    //问头宝圈 ——— 首页 ——— 商品详情加入购物车
    @FormUrlEncoded
    @POST("wap_inter/cart/insertcart")
    Call<AddShopCarUtils> addShopCar(@FieldMap Map<String, String> params);

    //问头宝圈 ——— 首页 ——— 商品详情添加收藏
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param cg_id         关联编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/add_collect")
    Call<AddMyCollectUitls> queryAddCollect(@Field("userid") String userid, @Field("token") String token,
                                            @Field("cg_id") String cg_id);

    //问头宝圈 ——— 首页 ——— 商品详情立即购买
    @FormUrlEncoded
    @POST("wap_inter/cart/buynow")
    Call<AddShopCarUtils> baozangDH(@FieldMap Map<String, String> params);

    //问头宝圈 ——— 首页 ——— 商品详情评价
    @FormUrlEncoded
    @POST("wap_inter/comments")
    Call<AllCommetsUtils> queryAllCommets(@Field("cg_id") String cg_id, @Field("page") int page,
                                          @Field("commerts") String commerts);

    //问头宝圈 ——— 店铺 ——— 首页
    @FormUrlEncoded
    @POST("wap_inter/shop/index")
    Call<ShopUtils> queryShop(@Field("store_id") String store_id);

    //问头宝圈 ——— 店铺 ——— 首页 ——— 店铺简介
    /**
     *
     * @param store_id      店铺编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/shop/shop_detail")
    Call<ShopIntrUtils> queryShopIntr(@Field("store_id") String store_id);

    //问头宝圈 ——— 店铺 ——— 首页 ——— 最新上架
    /**
     *
     * @param store_id      店铺编号
     * @param page        页数
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/shop/goods_new")
    Call<ShopNewUtils<List<ShopNewDataInfo>>> queryShopNew(@Field("store_id") String store_id,
                                                           @Field("page") int page);

    //问头宝圈 ——— 店铺 ——— 商品
    /**
     *
     * @param store_id      店铺编号
     * @param page        页数
     * @param keysword        关键字（查询类型）
     *                        top：顶部分类
     *                        new：最新上架
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/shop/goods_list")
    Call<ShopShowUtils<List<ShopShowGoodsDataInfo>>> queryShopShow(@Field("store_id") String store_id,
                                                                   @Field("page") int page,
                                                                   @Field("state") String keysword,
                                                                  @Field("keysword") String keysword1);

    //问头宝圈 ——— 店铺 ——— 商品
    /**
     *
     * @param store_id      店铺编号
     * @param page        页数
     * @param keysword        关键字（查询类型）
     *                        top：顶部分类
     *                        new：最新上架
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/goods/search_goods")
    Call<ShopShowGoodsDataInfo2> queryShopShow1(@Field("store_id") String store_id, @Field("page") int page,
                                           @Field("keyword") String keysword);

    //问头宝圈 ——— 店铺 ——— 商品 ——— 分类
    /**
     *
     * @param store_id      店铺编号
     * @param category_id   分类编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/Shopcategory/index")
    Call<ShopGoodsClassifyUtils> queryShopGoodsClassify(@Field("category_id") String category_id, @Field("store_id") String store_id);

    //问头宝圈 ——— 店铺 ——— 主页 ——— 分类
    /**
     *
     * @param store_id      店铺编号
     * @param keysword        关键字（查询类型）
     *                        top：顶部分类
     *                        new：最新上架
     * @param comment      评价：
     *                           good：好评
     *                           general中评
     *         @param seq        销量：1 表示 asc升序  0 表示 desc降序
     *         @param price      价格：1 表示 asc升序  0 表示 desc降序
     * @param brands         品牌：品牌id
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/shopcategory/goods_list")
    Call<ShopGoodsListUtils<List<ShopGoodsListDataInfo>>> queryShopGoodsList(@Field("store_id") String store_id,
                                                                             @Field("state") String keysword, @Field("page") int page,
                                                                             @Field("comment") String comment, @Field("seq") String seq,
                                                                             @Field("price") String price, @Field("brands") String brands);

    //问头宝圈 ——— 购物车循环展示
    /**
     *
     * @param user_id         用户编号
     *         @param token         登陆验证码
      *         @param province         当前选择省市（如果没有选择 则传默认的 淄博市）
      *         @param city         当前选择的编号(如果没有选择 则传默认的 淄博市的地区编号 )
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/cart")
    Call<ShopCartUtils> queryShopCart(@Field("userid") String user_id, @Field("token") String token,
                                      @Field("province") String province, @Field("city") String city);

    //问头宝圈 ——— 购物车删除
    @FormUrlEncoded
    @POST("wap_inter/cart/deletecart")
    Call<ShopCartDeleteUtils> queryShopCartDelete(@Field("userid") String user_id, @Field("token") String token,
                                                  @Field("cart_id") String cart_id);

    //问头宝圈 ——— 购物车数据添加
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param cart_id         购物车编号 （如果是单个加减，传单独的id，如果是全选加减，传带有逗号的id字段）
     *         @param num           数量
     */
    @FormUrlEncoded
    @POST("wap_inter/cart/updategoodsnum")
    Call<ShopCartNumUtils> queryShopCartNum(@Field("userid") String userid, @Field("token") String token,
                                                  @Field("cart_id") String cart_id, @Field("num") int num);

    //问头宝圈 ——— 购物车去结算
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param cart_id         购物车编号 （如果是单个加减，传单独的id，如果是全选加减，传带有逗号的id字段）
     */
    @FormUrlEncoded
    @POST("wap_inter/cart/CheckData")
    Call<ShopCarFragmentBean> checkOut(@Field("userid") String userid, @Field("token") String token,
            @Field("cart_id") String cart_id);

    //问头宝圈 ——— 购物车detail界面获取数据
    @FormUrlEncoded
    @POST("wap_inter/cart/detail")
    Call<ShopCartDetailUtils> queryShopCartDetail(@Field("userid") String userid, @Field("token") String token,
                                                  @Field("code") String cart_id, @Field("storeid") String storeid);

    //问头宝圈 ——— 购物车提交订单
    @FormUrlEncoded
    @POST("wap_inter/cart/suborder")
    Call<CommitOrderUtils<List<String>>> queryCommitOrder(@FieldMap Map<String, String> info);

    //会员中心  ——— 待支付订单
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param order_id      订单编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/cart/subcart")
    Call<MyOrderUtils> queryPayOrder(@Field("userid") String userid, @Field("token") String token,
                                     @Field("id") String order_id);

    //会员中心  ——— 我的订单
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param order_state  订单状态
     *                     10：待付款
     *                     20：已付款
     *                     30：已发货
     *                     40：已收货
     *                     order_state 和evaluate_state 二选一进行传值
     * @param page        页数
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/order")
    Call<MyOrderListUtils> queryMyOrderList(@Field("userid") String userid, @Field("token") String token,
                                            @Field("page") int page, @Field("order_state") String order_state,
                                            @Field("evaluate_state") String value);

    //会员中心  ——— 我的合约单
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param order_type  订单类型
     *                     0：售卖合同
     *                     1：转售合同
     * @param page        页数
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/contract_order")
    Call<MyOrderListUtilsHy> queryMyOrderListcontract(@Field("userid") String userid, @Field("token") String token,
                                            @Field("page") int page, @Field("order_type") String order_type);

    //会员中心  ——— 我的订单 ——— 订单详情
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param order_id      订单编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/orderDetail")
    Call<MyOrderInfoUtils> queryMyOrderInfo(@Field("userid") String userid, @Field("token") String token,
                                            @Field("order_id") String order_id);

    //会员中心  ——— 我的订单 ——— 订单详情 ——— 取消订单支付
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param order_id      订单编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/orderPayCancel")
    Call<DenyOrderUtils> queryDenyOrder(@Field("userid") String userid, @Field("token") String token,
                                        @Field("order_id") String order_id);

    //会员中心  ——— 我的订单 ——— 订单详情 ——— 取消订单
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param order_id      订单编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/orderCancel")
    Call<DenyOrderUtils> queryDenyOrderCancel(@Field("userid") String userid, @Field("token") String token,
                                              @Field("order_id") String order_id);

    //会员中心  ——— 我的订单 ——— 订单详情 ——— 确认退款
    @FormUrlEncoded
    @POST("wap_inter/member/orderConfirmRefund")
    Call<DenyOrderUtils> queryOkRefund(@Field("userid") String userid, @Field("token") String token,
                                       @Field("order_id") String order_id);

    //会员中心  ——— 我的合约单 ——— 确认退款
    @FormUrlEncoded
    @POST("wap_inter/goods/orderConfirmRefund")
    Call<DenyOrderUtils> querySureRefund(@Field("userid") String userid, @Field("token") String token,
                                         @Field("order_id") String order_id);

    //会员中心  ——— 我的合约单 ——— 提货
    @FormUrlEncoded
    @POST("wap_inter/goods/orderextract")
    Call<DenyOrderUtils> queryDeliveryGoods(@Field("userid") String userid, @Field("token") String token,
                                            @Field("order_id") String order_id);

    //会员中心  ——— 我的合约单 ——— 取消提货
    @FormUrlEncoded
    @POST("wap_inter/goods/orderextractcancel")
    Call<DenyOrderUtils> queryCancelDeliveryGoods(@Field("userid") String userid, @Field("token") String token,
                                                  @Field("order_id") String order_id);

    //会员中心  ——— 我的合约单 ——— 提前解约
    @FormUrlEncoded
    @POST("wap_inter/goods/orderDisobey")
    Call<DenyOrderUtils> queryEarlyDissolution(@Field("userid") String userid, @Field("token") String token,
                                               @Field("order_id") String order_id);

    //会员中心  ——— 我的合约单 ——— 到期解约
    @FormUrlEncoded
    @POST("wap_inter/goods/orderDissolution")
    Call<DenyOrderUtils> queryExpiring(@Field("userid") String userid, @Field("token") String token,
                                       @Field("order_id") String order_id);

    //会员中心  ——— 我的订单 ——— 订单详情 ——— 订单去支付
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param order_id      订单编号
     * @param payment_code  支付方式
     *                       支付方式 ——— 微信支付：wxpay_jsapi
     *                       支付方式 ——— 支付宝支付：alipay_wap
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/payment/topay")
    Call<PayInfoUtils<List<PayOrderInfoUtils>>> queryPayInfo(@Field("userid") String userid, @Field("token") String token,
                                                             @Field("order_id") String order_id, @Field("payment_code") String payment_code);

    //会员中心  ——— 我的订单 ——— 订单去支付
    @FormUrlEncoded
    @POST("wap_inter/payment/topay")
    Call<ToPayUtils> queryToPay(@Field("userid") String userid, @Field("token") String token,
                                @Field("order_id") String order_id, @Field("payment_code") String payment_code);

    //会员中心  ——— 我的订单 ——— 确认收货
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param order_id      订单编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/orderConfirm")
    Call<OrderConfirmUtils> queryOrderConfirm(@Field("userid") String userid, @Field("token") String token,
                                              @Field("order_id") String order_id);

    //会员中心  ——— 我的订单 ——— 删除
    @FormUrlEncoded
    @POST("wap_inter/member/orderdel")
    Call<OrderDeleteUtils> queryOrderDelete(@Field("userid") String userid, @Field("token") String token,
                                            @Field("order_id") String order_id);

    //会员中心  ——— 我的订单 ——— 取消订单
    @FormUrlEncoded
    @POST("wap_inter/member/ordercancel")
    Call<OrderCancelUtils> queryOrderCancel(@Field("userid") String userid, @Field("token") String token,
                                            @Field("order_id") String order_id);

    //会员中心  ——— 我的订单 ——— 订单评价
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param order_id      订单编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/evaluate/index")
    Call<UserReviewUtils<List<ReviewDataInfo>>> queryReview(@Field("userid") String userid, @Field("token") String token,
                                                            @Field("order_id") String order_id);

    //会员中心  ——— 我的订单 ——— 订单流程
    /**
     *
     * @param userid        用户编号
     * @param token         登陆验证码
     * @param order_id      订单编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/orderbill")
    Call<OrderCheckFlowUtils<List<OrderCheckFlowDataInfo>>> queryOrderCheckFlow(@Field("userid") String userid, @Field("token") String token,
                                                                                 @Field("order_id") String order_id);

    //会员中心  ——— 我的订单 ——— 退款/退货详情
    /**
     *
     * @param userid        用户编号
     * @param rec_id        退款申请编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/OneOrderRefund")
    Call<OrderRefoundInfoUtils> queryMyOrderRefundInfo(@Field("userid") String userid, @Field("id") String rec_id);

    //会员中心  ——— 我的订单 ——— 退款/退货列表
    /**
     *
     * @param userid        用户编号
     * @param is_self       商品对应售后服务类型  0：自营商品非自营商品
     * @param page          页数
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/listOrderRefund")
    Call<MyOrderRefoundListUtils> queryOrderRefundList(@Field("userid") String userid, @Field("is_self") String is_self,
                                                        @Field("token") String token, @Field("page") int page);

    //会员中心  ——— 卡劵中心
    /**
     *
     * @param userid    用户编号
     * @param token     登陆验证码
     * @param page      页数
     * @param status    优惠券状态
     *                  0：未使用
     *                  1：已使用
     *                  2：已过期
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/voucher")
    Call<CouponListUtils<List<CouponDataInfo>>> queryCoupon(@Field("userid") String userid, @Field("token") String token,
                                                            @Field("page") int page, @Field("status") String status);


    //会员中心  ——— 商品收藏
    @FormUrlEncoded
    @POST("wap_inter/member/collect")
    Call<MyCollectUtils<List<MyCollectDataInfo>>> queryMyCollect(@Field("userid") String userid, @Field("token") String token,
                                                                 @Field("page") int page);

    //会员中心  ——— 商品收藏 ——— 删除收藏
    @FormUrlEncoded
    @POST("wap_inter/member/deletecollect")
    Call<MyCollectDeleteUtils> queryDeleteCollect(@Field("userid") String userid, @Field("token") String token,
                                                  @Field("id") String id);

    //会员中心  ——— 退货申请
    /**
     *
     * @param order_id      订单编号
     * @param userid        用户编号
     * @param goods_id      商品编号
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/member/sub_refund")
    Call<PenaltyBean> subRefund(@Field("order_id") String order_id, @Field("userid") String userid,
            @Field("goods_id") String goods_id);

    //会员中心  ——— 合约登记处
    //获取违约金
    @FormUrlEncoded
    @POST("wap_inter/member/ajax_get_order_goods_contract_radio")
    Call<PenaltyBean> queryPenalty(@Field("order_id") String order_id);


    //问头宝圈 ——— 首页 ——— 分享下单
    /**
     *
     * @param token       登录标识
     * @param userid      用户编号
     * @param rec_id      规格值编号
     *
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/goods/contract_info")
    Call<HeYueBean> queryhtyl(@Field("token") String token, @Field("userid") String userid, @Field("rec_id") String rec_id);

    //会员中心 ——— 上传头像
    @Multipart
    @POST("wap_inter/member/member_pic")
    Call<PhotoBean> uploaduserphoto(@Part List<MultipartBody.Part> files);

    //问头宝圈 ——— 微信登录
    @FormUrlEncoded
    @POST("wap_inter/member/wechat_login")
    Call<WXResultBean> WXLogin(@Field("openid") String openid,@Field("unionid") String unionid);

    //问头宝圈 ——— 微信绑定
    @FormUrlEncoded
    @POST("wap_inter/member/wechat_bindings")
    Call<WXBindResultBean> WXBind(@Field("userid") String userid,@Field("token") String token
            ,@Field("openid") String openid,@Field("unionid") String unionid);
    /**
     * 获取门店列表
     * @param userid
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/cart/list_physical_store")
    Call<getSroreBean> getPhysicalStore (@Field("userid") String userid, @Field("token") String token);

    /**
     * 获取购物车商品数量
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/cartcount/index")
    Call<ShopCarShapeNumberUtils> getShopCarShapeNumber (@Field("token") String token, @Field("userid") String userID);

    //会员中心 ——— 资产
    /**
     *
     * @param userid      用户编号
     * @param token       登陆验证码
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/assets/index")
    Call<UserPointUtils<List<ZiChanLieBiaoBean.DataBean>>> queryzcsy(@Field("userid") String userid, @Field("token") String token,
                                                                              @Field("page") int page);

    //会员中心 ——— 资产details
    @FormUrlEncoded
    @POST("wap_inter/assets/assets_info")
    Call<UserPointUtils<List<ZiChansuyuanLieBiaoBean.DataBean>>> queryzcsysuyuan(@Field("userid") String userid, @Field("token") String token,
                                                                 @Field("page") int page,@Field("order_id") String order_id, @Field("goods_id")String goods_id);
    //会员中心 ——— 资产 ——— Code扫描
    @FormUrlEncoded
    @POST("wap_inter/goods/scavenging")
    Call<AssetDetailsForQRcodeActivityBean> AssetDetailsForQRcode(@Field("token") String token
            ,@Field("did") String goods_id);

    //会员中心 ——— 宝藏
    /**
     *
     * @param userid      用户编号
     * @param token       登陆验证码
     * @return
     */
    @FormUrlEncoded
    @POST("wap_inter/treasure/index")
    Call<BaoZangBean> querybaozangIn(@Field("userid") String userid, @Field("token") String token,
                                                                     @Field("page") int page);

    //会员中心 ——— 宝藏detail按钮
    @FormUrlEncoded
    @POST("wap_inter/treasure/treasure_del")
    Call<BaoZangBean> querybaozangOut(@Field("userid") String userid, @Field("token") String token,
                                                                     @Field("page") int page);

    /**
     * Sends the first argument under the form name "rec_id", even though the Java parameter is
     * called userid, together with the token, and parses the reply as AssetDetailsForQRcodeActivityBean. No userid
     * field is sent. The path sits beside wap_inter/goods/scavenging, which AssetDetailsForQRcode
     * uses with a "did" field, so the two calls are not interchangeable even though their paths
     * differ only by a suffix. A null token is left out of the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("wap_inter/goods/scavenging_xiang")
    Call<AssetDetailsForQRcodeActivityBean> queryZiChanNews (@Field("rec_id") String userid, @Field("token") String token);

    //会员中心 ——— 团购
    @FormUrlEncoded
    @POST("wap_inter/group/index")
    Call<TuanGouUtils<List<MiaoShaInfo>>> tuangou(@Field("page") int page);

    //店铺页面获取优惠卷的接口
    @FormUrlEncoded
    @POST("wap_inter/cashcoupon/activityshopvoucher")
    Call<CouponActivityUtils<List<TakeCouponInfo>>> queryTakeActiviyCoupon(@Field("user_id") String userid, @Field("token") String token, @Field("store_id") int store_id);

    //主页面轮播图接口
    @FormUrlEncoded
    @POST("wap_inter/Storegoods/index")
    Call<HomeActivityUtils> queryHomeActiviy(@Field("store_id") String userid, @Field("page") int page);

    //主页面轮播图接口点击跳转的接口
    @FormUrlEncoded
    @POST("wap_inter//Storegoods/column_store")
    Call<HomeActivityListUtils> queryHomeActiviyList(@Field("store_id") String userid, @Field("page") int page, @Field("column_id") String column_id);

    //点击轮播图领取优惠卷的接口
    @FormUrlEncoded
    @POST("wap_inter/Cashcoupon/ActivityVoucher")
    Call<CouponActivityUtils<List<CouponActivityBean>>> queryActiviyCoupon(@Field("userid") String userid, @Field("token") String token,
                                                                         @Field("activity_id") String activity_id);

    //点击轮播图领取优惠卷的接口
    @FormUrlEncoded
    @POST("wap_inter//Cashcoupon/getActivityVoucher")
    Call<GetCouponUtils> queryGetCoupon(@Field("member_id") String userid,
                                         @Field("vid") String vid);

    /**
     * Sends no userid or token, unlike most member calls in this interface. page is a primitive
     * int, so it is always sent. first and last are left out of the body when null, and are sent
     * exactly as the caller formats them otherwise.
     */
    @FormUrlEncoded
    @POST("wap_inter/Seckill/index")
    Call<MiaoShaUtils> queryMiaoSha(@Field("page") int page,
                                         @Field("first") String first,@Field("last") String last);

    //获取附近门店的数据
    @FormUrlEncoded
    @POST("wap_inter/index/other_stores")
    Call<HomeOtherStoreUtils<List<HomeOtherStoreDataBean>>> homeOtherStore(@Field("lng") String lng, @Field("lat") String lat,
                                                                           @Field("province") String province, @Field ("city") String city);
}
