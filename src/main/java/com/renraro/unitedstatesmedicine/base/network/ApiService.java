/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation of this
 * interface at runtime. Each string constant is a path resolved against the client's base URL.
 * Each annotated method pairs an HTTP verb with one of those paths and names the query keys its
 * arguments fill. A call turns its string arguments into URL-encoded query parameters and sends
 * the request, and the registered converter maps the response body into the declared bean type.
 * All methods except the two image uploads return an rx Observable, which sends nothing until
 * subscribed; the uploads return a Call, which the caller runs itself.
 */
package com.renraro.unitedstatesmedicine.base.network;

import com.renraro.unitedstatesmedicine.base.bean.LoginBean;
import com.renraro.unitedstatesmedicine.base.bean.LoginReturn;
import com.renraro.unitedstatesmedicine.base.bean.RoomInfoReturn;
import com.renraro.unitedstatesmedicine.base.bean.UploadImageReturn;
import com.renraro.unitedstatesmedicine.base.bean.WXRechargeQuestReturn;
import com.renraro.unitedstatesmedicine.base.bean.WXRechargeQuestReturn3;
import com.renraro.unitedstatesmedicine.consult.bean.CateReturn;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveReturn;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultOutLineReturn;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultReturn;
import com.renraro.unitedstatesmedicine.home.bean.AppoDetailReturn;
import com.renraro.unitedstatesmedicine.home.bean.CheapCateReturn;
import com.renraro.unitedstatesmedicine.home.bean.CheapDetailReturn;
import com.renraro.unitedstatesmedicine.home.bean.CheapMoreReturn;
import com.renraro.unitedstatesmedicine.home.bean.CheapMoreReturn2;
import com.renraro.unitedstatesmedicine.home.bean.CheapReturn;
import com.renraro.unitedstatesmedicine.home.bean.CityDataReturn;
import com.renraro.unitedstatesmedicine.home.bean.HomeCaseRetrun;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantDetailReturn;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantReturn;
import com.renraro.unitedstatesmedicine.home.bean.HomeDataAdReturn;
import com.renraro.unitedstatesmedicine.home.bean.HomeDataReturn;
import com.renraro.unitedstatesmedicine.home.bean.HomeDataReturn2;
import com.renraro.unitedstatesmedicine.home.bean.HomeDataReturn3;
import com.renraro.unitedstatesmedicine.home.bean.HomeDataReturn4;
import com.renraro.unitedstatesmedicine.home.bean.HomeDetailReturn;
import com.renraro.unitedstatesmedicine.home.bean.HomeHosDetailReturn;
import com.renraro.unitedstatesmedicine.home.bean.HomePhysicansDetailReturn;
import com.renraro.unitedstatesmedicine.home.bean.HomePhysiscansReturn;
import com.renraro.unitedstatesmedicine.home.bean.HpySistansAttentionReturn;
import com.renraro.unitedstatesmedicine.home.bean.MenseArticleReturn;
import com.renraro.unitedstatesmedicine.home.bean.MensesDetailReturn;
import com.renraro.unitedstatesmedicine.home.bean.MensesStartReturn;
import com.renraro.unitedstatesmedicine.home.bean.SearchResultReturn;
import com.renraro.unitedstatesmedicine.home.bean.ShareArticleReturn;
import com.renraro.unitedstatesmedicine.home.bean.ShareArticleReturn2;
import com.renraro.unitedstatesmedicine.home.bean.SocoreReturn;
import com.renraro.unitedstatesmedicine.home.bean.TaskReturn;
import com.renraro.unitedstatesmedicine.home.bean.UpDateConfReturn;
import com.renraro.unitedstatesmedicine.home.bean.VideoReturn;
import com.renraro.unitedstatesmedicine.home.bean.YmRecoderReturn;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplyReturn;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplySuccReturn;
import com.renraro.unitedstatesmedicine.home.bean.YmdFenqiApplyReturn;
import com.renraro.unitedstatesmedicine.home.bean.YmdFenqiBillReturn;
import com.renraro.unitedstatesmedicine.home.bean.YmdMoneyReturn;
import com.renraro.unitedstatesmedicine.home.bean.YmdProgressReturn;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectReturn;
import com.renraro.unitedstatesmedicine.mine.bean.AboutReturn;
import com.renraro.unitedstatesmedicine.mine.bean.AboutReturn2;
import com.renraro.unitedstatesmedicine.mine.bean.AddressAddReturn;
import com.renraro.unitedstatesmedicine.mine.bean.AddressDeleteReturn;
import com.renraro.unitedstatesmedicine.mine.bean.AddressUpdateReturn;
import com.renraro.unitedstatesmedicine.mine.bean.AgreeReturn;
import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentReturn;
import com.renraro.unitedstatesmedicine.mine.bean.AppoCommentReturn2;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn2;
import com.renraro.unitedstatesmedicine.mine.bean.BankListReturn4;
import com.renraro.unitedstatesmedicine.mine.bean.BillOrderListReturn;
import com.renraro.unitedstatesmedicine.mine.bean.CodeBean;
import com.renraro.unitedstatesmedicine.mine.bean.GoodsCommentReturn;
import com.renraro.unitedstatesmedicine.mine.bean.MineSleepReturn;
import com.renraro.unitedstatesmedicine.mine.bean.MyCommentReturn;
import com.renraro.unitedstatesmedicine.mine.bean.OppoListReturn;
import com.renraro.unitedstatesmedicine.mine.bean.OrderDetailReturn;
import com.renraro.unitedstatesmedicine.mine.bean.OrderLogisticsReturn;
import com.renraro.unitedstatesmedicine.mine.bean.OrderReturn;
import com.renraro.unitedstatesmedicine.mine.bean.PostsListReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserAccountListReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserAccountReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserAddressReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserAttentionListReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserAttentionListReturn2;
import com.renraro.unitedstatesmedicine.mine.bean.UserConsultListReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserDistributeReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserHistoryListReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserHistoryListReturn2;
import com.renraro.unitedstatesmedicine.mine.bean.UserHistoryListReturn3;
import com.renraro.unitedstatesmedicine.mine.bean.UserMoneyReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamReturn;
import com.renraro.unitedstatesmedicine.mine.bean.UserTeamReturn2;
import com.renraro.unitedstatesmedicine.mine.bean.WithDrawListReturn;
import com.renraro.unitedstatesmedicine.online.bean.CheckReturn;
import com.renraro.unitedstatesmedicine.online.bean.UserSignReturn;
import com.renraro.unitedstatesmedicine.shopping.bean.CartGoodsListReturn;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsBuyReturn;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsDetailReturn;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexListReturn;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexReturn;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexShopReturn;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsIndexShopReturn2;
import com.renraro.unitedstatesmedicine.show.bean.ArticleCommentReturn;
import com.renraro.unitedstatesmedicine.show.bean.CommentListRetrun;
import com.renraro.unitedstatesmedicine.show.bean.CommentListRetrun2;
import com.renraro.unitedstatesmedicine.show.bean.FansReturn;
import com.renraro.unitedstatesmedicine.show.bean.RemindReturn;
import com.renraro.unitedstatesmedicine.show.bean.SHowDetailListReturn;
import com.renraro.unitedstatesmedicine.show.bean.SHowDetailReturn;
import com.renraro.unitedstatesmedicine.show.bean.SHowSearchReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleDetailReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowClassicReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowCommentReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowDiaryReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowFravorReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowIndexReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowIndexReturn2;
import com.renraro.unitedstatesmedicine.show.bean.ShowListReturn;
import com.renraro.unitedstatesmedicine.show.bean.ShowListReturn2;
import com.renraro.unitedstatesmedicine.show.bean.VideoListReturn;
import com.jaldabex.mycommonlibrary.versionupdate.bean.VersionReturn;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    public static final String GET_APP_SHARE = "/api/Essay/share";
    public static final String GET_APP_POSTS = "/api/User/posts";
    public static final String GET_APP_USER = "/api/User/prove_page";
    public static final String GET_APP_OUT = "/api/user/login_out";
    public static final String GET_APP_VAULT = "/api/User/vault";
    public static final String GET_USER_XIE_YI = "/api/Login/agreement";
    public static final String GET_VIDEO_COMMENT_ADD = "/api/Video/comment_add";
    public static final String GET_VIDEO_COMMENT_FAVOR = "/api/Video/like_add";
    public static final String GET_VIDEO_COMMENT_FAVOR_CACEL = "/api/Video/like_cancel";
    public static final String GET_VIDEO_COMMENT_LIST = "/api/Video/comment_list";
    public static final String GET_VIDEO_COMMENT_DELETE = "/api/Video/delete";
    /**
     * This constant and GET_USER_ORDER_PAY2 below differ only in the controller segment (order vs
     * Showorder). getUserOrderPay and getUserOrderPay2 send the same two keys to them and read the
     * same payment bean type.
     */
    public static final String GET_USER_ORDER_PAY = "/api/order/topay";
    public static final String GET_USER_ORDER_PAY2 = "/api/Showorder/topay";
    public static final String GET_ORDER_PROVE = "/api/User/prove";
    public static final String GET_ORDER_REFUSE = "/api/User/refues";
    public static final String GET_USER_CUM = "/api/Cumservice";
    public static final String GET_USER_CUM_DEL = "/api/User/record_del";
    public static final String GET_USER_RECORD = "/api/User/record";
    /**
     * Unlike most paths here, this one has no "/api" prefix. Under the absolute-path rule it
     * resolves to host/user/refill, whatever the base URL path is.
     */
    public static final String GET_USER_REFILL = "/user/refill";
    public static final String GET_USER_STATE = "/api/User/change_state";
    public static final String GET_USER_CUT_CHANNEL = "/api/User/cut_channel";
    public static final String GET_USER_DISTRIBUTE = "/api/User/distribute";
    public static final String GET_USER_INDEX_APPO = "/api/Show/appo";
    public static final String GET_USER_INDEX_CON = "/api/Show/con";
    public static final String GET_USER_INDEX_DOC = "/api/Show/doc";
    public static final String GET_USER_INDEX_HOS = "/api/Show/ho";
    public static final String GET_USER_SLEEP = "/api/Sleep";
    public static final String GET_USER_TEAM_SERVICE2 = "/api/Essay/list";
    public static final String GET_USER_TEAM_SERVICE3 = "/api/Essay/account";
    public static final String GET_SHOW_APPO_DETAIL = "/api/Consultant/appo_detail";
    public static final String GET_SHOW_APPO_COMMENT_ADD = "/api/Showorder/comment_add";
    public static final String GET_SHOW_APPO_COMMENT = "/api/Showorder/comment";
    public static final String GET_SHOW_APPO_CANCEL = "/api/Showorder/cancel";
    public static final String GET_SHOW_APPO_DELETE = "/api/Showorder/delete";
    public static final String GET_USER_SIGN = "/api/Live/getusersign";
    public static final String GET_SHOW_USER_Withdraw_ADD = "/api/Withdraw/add";
    public static final String GET_SHOW_USER_Withdraw = "/api/Withdraw";
    public static final String GET_SHOW_USER_BANK_DELETE = "/api/userbank/delete";
    public static final String GET_SHOW_USER_BANK_DEFAULT = "/api/userbank/set_default";
    public static final String GET_SHOW_USER_BANK_ADD = "/api/userbank/add";
    public static final String GET_SHOW_USER_BANK = "/api/UserBank";
    public static final String GET_MENSE_WITHDRAW_LIST = "/api/Withdraw/list";
    public static final String GET_SHOW_DETIAL_LIST = "/api/Show/detail_list";
    /**
     * Holds the same value as GET_SHOP_DETAIL_ADD. getUserShowDiary (GET with "type") and
     * getShopDetailAdd (POST with "item_type") therefore reach one endpoint through different
     * verbs and keys.
     */
    public static final String GET_PHYSISTANS_APPO_SHOW_DIARY_ADD = "/api/Show/diary_add";
    public static final String GET_PHYSISTANS_APPO_SHOW_ADD = "/api/Show/add";
    public static final String GET_PHYSISTANS_CASE = "/api/Physicians/case";
    public static final String GET_PHYSISTANS_APPO_OVER = "/api/User/appo_over";
    /**
     * Like GET_CITY and GET_AREA, this path skips the "/api" prefix. getProvince does not use it:
     * that method requests GET_USER_ADDRESS_ADD.
     */
    public static final String GET_Province = "/address/province";
    public static final String GET_ADDRESS_EDIT_PAGE = "/api/Address/edit_pages";
    public static final String GET_ADDRESS_EDIT = "/api/Address/edit";
    public static final String GET_USER_ADDRESS_CITY = "/api/Address/getcity";
    public static final String GET_ADDRESS_ADD = "/api/Address/add";
    public static final String GET_INDEX_PAY_PAGE = "/api/Loans/pay_page";
    public static final String GET_INDEX_PROJECT = "/api/Loans/project";
    public static final String GET_INDEX_PAGE = "/api/Loans/page";
    public static final String GET_INDEX_FACE = "/api/Face";
    public static final String GET_INDEX_FACE_TAG = "/api/Face/tags";
    public static final String GET_INDEX_PAGE_HOSP = "/api/Loans/hospital";
    public static final String GET_INDEX_LOCATION = "/api/Index/location";
    /**
     * The target of uploadImage2. uploadImage sends the same kind of multipart part to
     * GET_USER_PIC1 instead.
     */
    public static final String GET_USER_PIC_WATER = "/api/service/water";
    public static final String GET_HOME_Entertainment_DETAIL = "/api/Entertainment";
    public static final String GET_HOME_BUSINESS_DETAIL = "/api/Business";
    public static final String GET_HOME_Anchor_DETAIL = "/api/Anchor";
    public static final String GET_INDEX_TEMP_INCREASE = "/api/Loans/increase";
    public static final String GET_INDEX_TEMP_CHOOSE = "/api/Loans/choose";
    public static final String GET_INDEX_TEMP = "/api/Loans/temporary";
    public static final String GET_INDEX_ENTRY = "/api/Loans/entry";
    public static final String GET_INDEX_TEMP_BILL_DETAIL = "/api/Loans/bill_detail";
    public static final String GET_MENSE_ARTICLE_DETAIL = "/api/Menses/pregnant";
    public static final String GET_MENSE_ARTICLE = "/api/Menses/article";
    public static final String GET_HOME_YULE = "/api/Homes/entertainment";
    public static final String GET_HOME_BUSINESS = "/api/Homes/business";
    public static final String GET_HOME_ANCHOR = "/api/Homes/anchor";
    public static final String GET_MENSES_CONF = "/api/Menses/conf";
    public static final String GET_MENSES_DETAIL = "/api/Menses";
    public static final String GET_INDEX_TEMP_BILL = "/api/Loans/bill";
    public static final String GET_USER_ACCOUNT = "/api/User/account";
    public static final String GET_HOME_DATA = "/api/Index/more";
    public static final String GET_HOME_DETAIL = "/api/Hospital";
    public static final String GET_HOME_SWITCH_CITY = "/api/Index/switch_city";
    public static final String GET_HOME_GET_CITY = "/api/Index/getCity";
    public static final String GET_HOME_DATA2 = "/api/Homes";
    /**
     * This is just the "/api" root, so getIndexADData requests host/api with no further segment
     * and no query string.
     */
    public static final String GET_HOME_DATA_AD = "/api";
    public static final String GET_HOME_CASE = "/api/Index/case";
    public static final String GET_HOME_CONSULTANT_DETAIL = "/api/Consultant/detail";
    public static final String GET_HOME_CONSULTANT = "/api/consultant/show";
    public static final String GET_HOME_PHYSISTANS_ATTENTION = "/api/Physicians/attention";
    public static final String GET_HOME_Physicans_DETAIL = "/api/Physicians/detail";
    public static final String GET_HOME_PHYSICIANS = "/api/Physicians";
    /**
     * Holds the same value as GET_CONSULTANT_APPO2. getPhysistansAppo sends three keys here, while
     * getConsultPayAppo sends eight keys and reads a payment-request bean from the same path.
     */
    public static final String GET_PHYSISTANS_APPO = "/api/Physicians/appo";
    public static final String GET_HOME_SEARCH = "/api/Index/search";
    public static final String GET_HOME_DETAIL_HOS = "/api/Hospital/detail";
    public static final String GET_INDEX_VIDEO_DETAIL = "/api/Video/detail";
    public static final String GET_INDEX_VIDEO = "/api/Video";
    public static final String GET_INDEX_TASK = "/api/Task";
    public static final String GET_INDEX_TASK_ADD = "/api/Task/add";
    public static final String GET_INDEX_TASK_CALLBACK = "/api/Task/callback";
    /**
     * Holds the same value as GET_INDEX_YMD. getIndexYmdApply, getIndexYmdApplay and
     * getIndexYmdApplay2 all POST to this path, and only their disjoint sets of query keys tell
     * the requests apart.
     */
    public static final String GET_INDEX_APPLY = "/api/Loans/apply";
    public static final String GET_INDEX_APPLY_PAGE = "/api/Loans/apply_page";
    public static final String GET_INDEX_DEVICEL = "/api/service/device";
    public static final String GET_CHEAP_LOANS = "/api/Loans/instr";
    public static final String GET_CHEAP_COMMENT = "/api/Cheap/comment";
    public static final String GET_CHEAP_COMMENT_ADD = "/api/Cheap/comment_add";
    public static final String GET_CHEAP_MORE = "/api/Cheap/more";
    public static final String GET_CHEAP_DETAIL = "/api/Cheap/detail";
    public static final String GET_CHEAP_COMMENT2 = "/api/Hospital/comment";
    public static final String GET_CHEAP_COMMENT_ADD2 = "/api/Hospital/comment_add";
    public static final String GET_INDEX = "/api/Loans";
    public static final String GET_INDEX_DOC = "/api/Loans/doc";
    public static final String GET_INDEX_YMD = "/api/Loans/apply";
    /**
     * Seven methods, getIndexYmdInfo through getIndexYmdInfo7, POST to this one path. Each sends a
     * different group of keys, and all read YmdApplyReturn.
     */
    public static final String GET_INDEX_INFON = "/api/Loans/information";
    public static final String GET_INDEX_PAY = "/api/Loans/topay";
    public static final String GET_INDEX_SUCC = "/api/Loans/success";
    public static final String GET_INDEX_USER = "/api/Loans/user";
    public static final String GET_CATE = "/api/live_cate";
    public static final String GET_GET_LIVE = "/api/Live";
    public static final String GET_GET_LIVE_DELEVEL = "/api/room/dissolve";
    public static final String GET_GET_LIVE_JOIN = "/api/room/join";
    public static final String GET_GET_LIVE_CHECK = "/api/Live/check";
    public static final String GET_GET_LIVE_ORDER_PAY = "/api/Liveorder/pay";
    public static final String GET_GET_SMS = "/api/service/sms";
    public static final String GET_GOODS_INDEX = "/api/goods";
    public static final String GET_GOODS_CATETORY = "/api/Category";
    public static final String GET_GOODS_SHOP = "/api/Goods/shops";
    public static final String GET_GOODS_CATETORY_LIST = "/api/Category/list";
    public static final String GET_GOODS_CART = "/api/Cart";
    public static final String GET_GOODS_CART_ADD = "/api/Cart/add";
    public static final String GET_GOODS_CART_DELETE = "/api/Cart/delete";
    public static final String GET_GOODS_CART_ADD_NUMBER = "/api/Cart/add_number";
    public static final String GET_GOODS_CART_SET_NUMBER = "/api/Cart/set_number";
    public static final String GET_CART_PAY = "/api/Cart/pay";
    public static final String GET_GOODS_DETAIL = "/api/Goods/detail";
    public static final String GET_GOODS_LIST = "/api/Goods/more";
    public static final String GET_GOODS_ORDER = "/api/Order";
    public static final String GET_GOODS_ORDER_ADD = "/api/Order/add";
    public static final String GET_GOODS_ORDER_CANCEL = "/api/Order/cancel";
    public static final String GET_GOODS_ORDER_DELETE = "/api/Order/delete";
    /**
     * This path ends in "refund" and the next one in "ms_refund". getCartGoodsOrderRefuse and
     * getCartGoodsOrderRefuseSure request them with a single "id" key.
     */
    public static final String GET_GOODS_ORDER_REFUSE = "/api/Order/refund";
    public static final String GET_GOODS_ORDER_REFUSE_SURE = "/api/Order/ms_refund";
    public static final String GET_GOODS_ORDER_SURE = "/api/Order/accept";
    public static final String GET_GOODS_ORDER_LOGISTICS = "/api/Logistics";
    public static final String GET_CITY = "/address/city";
    /**
     * Holds the same value as GET_CITY. getArea and getCity do not use either constant: both
     * request GET_USER_ADDRESS_CITY.
     */
    public static final String GET_AREA = "/address/city";
    public static final String GET_USER_ADDRESS_ADD = "/api/Address/add_page";
    /**
     * Holds the same value as GET_SHOW_DETIAL. getShowDetail GETs it with id, order and type,
     * while getShopDetail POSTs it with only id and expects a different bean.
     */
    public static final String GET_SHOP_DETAIL = "/api/Show/detail";
    /**
     * Holds the same value as GET_PHYSISTANS_APPO_SHOW_DIARY_ADD, so a change here changes the
     * target of getShopDetailAdd alone.
     */
    public static final String GET_SHOP_DETAIL_ADD = "/api/Show/diary_add";
    public static final String GET_SHOE_DELETE = "/api/Show/show_delete";
    public static final String GET_SHOP_attention = "/api/Shops/attention";
    public static final String GET_SHOP_attention_cancel = "/api/Shops/cancel_att";
    public static final String GET_SHOP_FANS = "/api/Show/fans";
    public static final String GET_SHOP_FANS2 = "/api/Show/attention_list";
    /**
     * Holds the same value as GET_SHOW_COMMENT_LIST. getShopCommentList POSTs it and
     * getShowCommentList GETs it, with the same two keys but different result types.
     */
    public static final String GET_SHOP_COMMENT_LIST = "/api/Show/comment_list";
    public static final String GET_SHOP_COMMENT_LIST2 = "/api/Cheap/comment_reply";
    public static final String GET_SHOP_COMMENT_LIST3 = "/api/Hospital/comment_reply";
    /**
     * "/api/Show/delete" serves getShopCommentListDelete. The "2" and "3" variants below target
     * the cheap and hospital comment-delete paths with the same single "id" key.
     */
    public static final String GET_SHOP_COMMENT_DELETE = "/api/Show/delete";
    public static final String GET_SHOP_COMMENT_DELETE2 = "/api/Cheap/comment_del";
    public static final String GET_SHOP_COMMENT_DELETE3 = "/api/Hospital/comment_del";
    public static final String GET_USER_HISTORY = "/api/User/history";
    public static final String GET_USER_CONSULT = "/api/User/consult";
    public static final String GET_USER_TEAM_SERVICE = "/api/User/service_team";
    public static final String GET_USER_APPO = "/api/User/appo";
    public static final String GET_USER_PHONE = "/api/User/phone";
    public static final String GET_USER_ATTENTION = "/api/User/concern";
    public static final String GET_USER_TEAM = "/api/User/team";
    public static final String GET_USER_TEAM2 = "/api/User/video";
    public static final String GET_USER_TEAM3 = "/api/User/team_detail";
    public static final String GET_USER_ACCOUNT_LIST = "/api/User/account_list";
    public static final String GET_GOODS_ADDRESS = "/api/Address";
    /**
     * The login path used by getLogin. GET_LOGIN_APP2 below takes the same phone and code keys
     * through getLogin2 but points at the binding path.
     */
    public static final String GET_LOGIN_APP = "/api/Login/app";
    public static final String GET_LOGIN_APP2 = "/api/User/binding";
    public static final String GET_LOGIN_WX = "/api/Login/app_wx";
    public static final String GET_ORDER_COMMENT = "/api/Order/comment";
    public static final String GET_USER_ORDER_DETAIL = "/api/Order/detail";
    public static final String GET_ORDER_COMMENT_USER = "/api/User/comment";
    public static final String GET_ORDER_DISTRIBUTE = "/api/Order/distribute";
    public static final String GET_ORDER_COMMENT_DELETE = "/api/Order/comment_delete";
    public static final String GET_ORDER_COMMENT_ADD = "/api/Order/comment_add";
    public static final String GET_SHOW_NOTICE = "/api/Show/notice";
    public static final String GET_SHOW_CONF = "/api/Menses/conf_page";
    public static final String GET_SHOW_LIVE_LIST = "/api/consultant/lists";
    public static final String GET_FOUCES = "/api/consultant/follow";
    public static final String GET_CONSULTANT_SHOW = "/api/consultant/focus";
    public static final String GET_UNFOUCES = "/api/consultant/unfollow";
    public static final String GET_EDIT_LIST = "/api/room/lists";
    public static final String GET_SAVE_ROOM = "/api/room/draft";
    public static final String GET_PUBLISH_ROOM = "/api/room/publish";
    public static final String GET_TOP_ROOM = "/api/room/top";
    public static final String GET_DELETE_ROOM = "/api/room/delete";
    public static final String GET_CHANGEVIP = "/api/room/toIntimate";
    public static final String GET_ROOM_CREAT = "/api/room/create";
    public static final String GET_SQUARE = "/api/consultant/squares";
    public static final String GET_ROOM_CHECK = "/api/room/check";
    public static final String GET_UPVIDEO = "/api/room/update";
    public static final String GET_GET_LIVE_VIDEO_PAY = "/api/Liveorder/check";
    public static final String GET_GET_LIVE_VIDEO_PAY2 = "/api/room/payorder";
    public static final String GET_ROOM_SHOW = "/api/room/show";
    public static final String GET_USER = "/api/User";
    public static final String GET_ABOUT = "/api/About";
    public static final String GET_ABOUT_EDIT = "/api/About/edit";
    public static final String GET_LIVE = "/api/room/refuse";
    public static final String GET_LIVE2 = "/api/Live/accept";

    /**
     * Both getUpgrade, which sends "type", and getNews, which sends nothing, request this path.
     */
    public static final String GET_UPGRAGE = "/api/Version";

    public static final String GET_CHEAP = "/api/Cheap";
    public static final String GET_CHEAP_CATE = "/api/Cheap/cate";
    /**
     * Holds the same value as GET_PHYSISTANS_APPO, so editing it moves only getConsultPayAppo.
     */
    public static final String GET_CONSULTANT_APPO2 = "/api/Physicians/appo";
    public static final String GET_CONSULTANT_LIVES = "/api/consultant/lives";
    public static final String GET_CONSULTANT_PAY = "/api/Consultant/pay";
    public static final String GET_GET_GUESSLIVE_JOIN = "/api/room/guestJoin";
    public static final String GET_GOODS_ADDRESS_DELETE = "/api/Address/delete";
    public static final String GET_GOODS_PAY = "/api/Goods/pay";
    public static final String GET_INDEX_USER_LOCATION = "/api/User/location";
    public static final String GET_MENSES_START = "/api/Menses/start";
    public static final String GET_MENSES_START_ADD = "/api/Menses/add";
    public static final String GET_MENSES_START_ADD_CANCEL = "/api/Menses/cancel";
    public static final String GET_MENSES_START_CANCLE = "/api/Menses/cancel_start";
    public static final String GET_MENSES_START_NOTE = "/api/Menses/note";
    public static final String GET_MENSES_START_OVER = "/api/Menses/over";
    public static final String GET_PHYSISTANS_ATTENTION_CANCEL = "/api/Physicians/cancel_att";
    public static final String GET_SHOP_ATTENTION = "/api/User/shop";
    /**
     * Holds the same value as GET_SHOW_DETIAL_LIST. getShopDetailList (POST, id and page) and
     * getShowDetailList (GET, id, order, type and page) request it.
     */
    public static final String GET_SHOP_DETAIL_LIST = "/api/Show/detail_list";
    public static final String GET_SHOW_ARTICLE = "/api/Show/article";
    public static final String GET_SHOW_ARTICLE2 = "/api/Essay";
    public static final String GET_SHOW_ARTICLE_DETAIL = "/api/Article";
    public static final String GET_SHOW_ARTICLE_DETAIL2 = "/api/Essay/detail";
    public static final String GET_SHOW_ARTICLE_DETAIL_ADD = "/api/Articlecomment/add";
    public static final String GET_SHOW_ARTICLE_DETAIL_ADD2 = "/api/Essay/comment_add";
    public static final String GET_SHOW_ARTICLE_DETAIL_DELETE = "/api/Articlecomment/delete";
    public static final String GET_SHOW_ARTICLE_DETAIL_DELETE2 = "/api/Essay/delete";
    public static final String GET_SHOW_ARTICLE_DETAIL_LIKE_ADD = "/api/Article/like_add";
    public static final String GET_SHOW_ARTICLE_DETAIL_LIKE_ADD2 = "/api/Essay/like_add";
    /**
     * Despite the LIKE_ADD names, ADD3 and ADD4 are the cheap like-add and like-cancel paths, and
     * ADD5 is the hospital like-add path. Their methods send "comm_id" rather than "article_id".
     */
    public static final String GET_SHOW_ARTICLE_DETAIL_LIKE_ADD3 = "/api/Cheap/like_add";
    public static final String GET_SHOW_ARTICLE_DETAIL_LIKE_ADD4 = "/api/Cheap/like_cancel";
    public static final String GET_SHOW_ARTICLE_DETAIL_LIKE_ADD5 = "/api/Hospital/like_add";
    public static final String GET_SHOW_ARTICLE_DETAIL_LIKE_CANCEL = "/api/Article/like_cancel";
    public static final String GET_SHOW_ARTICLE_DETAIL_LIKE_CANCEL2 = "/api/Essay/like_cancel";
    public static final String GET_SHOW_ARTICLE_DETAIL_LIKE_CANCEL3 = "/api/Hospital/like_cancel";
    public static final String GET_SHOW_ARTICLE_DETAIL_LIST = "/api/Articlecomment";
    public static final String GET_SHOW_ARTICLE_DETAIL_LIST2 = "/api/Essay/comment_list";
    public static final String GET_SHOW_ATTENTION = "/api/Show/attention";
    public static final String GET_SHOW_ATTENTION_CANCEL = "/api/Show/cancel_att";
    public static final String GET_SHOW_BUY_DELETE = "/api/User/brow_delete";
    public static final String GET_SHOW_BUY_LIST = "/api/User/show";
    public static final String GET_SHOW_CLASSIC = "/api/Show";
    public static final String GET_SHOW_COMMENT_ADD = "/api/Show/comment_add";
    public static final String GET_SHOW_COMMENT_FAVOR = "/api/Show/like_add";
    public static final String GET_SHOW_COMMENT_FAVOR_CACEL = "/api/Show/like_cancel";
    public static final String GET_SHOW_COMMENT_LIST = "/api/Show/comment_list";
    public static final String GET_SHOW_DETIAL = "/api/Show/detail";
    public static final String GET_SHOW_DIARY = "/api/Show/diary";
    public static final String GET_SHOW_LIST = "/api/Show/more";
    public static final String GET_SHOW_LIST_DETAIL = "/api/Show/diary_detail";
    public static final String GET_SHOW_SEARCH = "/api/Show/search";
    public static final String GET_USER_ADDRESS_DEFAULT = "/api/Address/set_default";
    public static final String GET_USER_PIC = "/api/User/pic";
    /**
     * "/api/service" is the multipart upload target of uploadImage, not a JSON endpoint like most
     * paths here.
     */
    public static final String GET_USER_PIC1 = "/api/service";
    public static final String GET_USER_PIC_EDIT = "/api/Show/edit_info";
    public static final String GET_USER_USER_MONEY = "/api/User/user_money";

    //登录
    @GET(GET_GET_SMS)
    Observable<LoginReturn> getLoginSms(@Query("tel") String tel);

    /**
     * Takes no arguments, so the request is the bare path with no query string.
     */
    @GET(GET_USER_ACCOUNT)
    Observable<UserAccountReturn> getUserAccount();

    //登录
    @GET(GET_LOGIN_APP)
    Observable<LoginReturn> getLogin(@Query("phone") String phone, @Query("code") String code);

    @POST(GET_LIVE2)
    Observable<RemindReturn> editLive2(@Query("id") String id);

    /**
     * Sends the room under the key "room_id", while editLive2 above sends "id" to a different
     * path.
     */
    @POST(GET_LIVE)
    Observable<RemindReturn> editLive(@Query("room_id") String room_id);

    /**
     * Same keys and result type as getLogin, but aimed at the binding path. Swapping the two calls
     * changes the endpoint while the code still compiles.
     */
    @GET(GET_LOGIN_APP2)
    Observable<LoginReturn> getLogin2(@Query("phone") String phone, @Query("code") String code);

    /**
     * The whole wxParams string goes out as one query value. Retrofit percent-encodes it, so
     * characters such as "&" or "=" inside a serialized payload stay inside that single parameter.
     */
    @POST(GET_LOGIN_WX)
    Observable<LoginReturn> editShowWXParams(@Query("wxParams") String wxParams);

    /**
     * The picture reference travels as a plain string in the query, so an image must already exist
     * as something that can be named by a string before this call.
     */
    @POST(GET_USER_PIC)
    Observable<BankListReturn2> getUserPic(@Query("pic") String pic);

    @GET(GET_SHOW_LIST_DETAIL)
    Observable<ShowListReturn2> getShowLists2(@Query("id") String about_id);

    /**
     * This method and getUserShare3 below both take no arguments and POST an empty body. They
     * differ only in path and result bean.
     */
    @POST(GET_APP_USER)
    Observable<BankListReturn4> getUserShare2();

    @POST(GET_APP_POSTS)
    Observable<PostsListReturn> getUserShare3();

    /**
     * A POST to the same endpoint that getUserShowDiary GETs. Here the fourth value is sent as
     * "item_type", where getUserShowDiary sends "type".
     */
    @POST(GET_SHOP_DETAIL_ADD)
    Observable<HpySistansAttentionReturn> getShopDetailAdd(@Query("show_id") String show_id, @Query("content") String content, @Query("pic") String pic, @Query("item_type") String item_type);

    @POST(GET_USER_PIC_EDIT)
    Observable<BankListReturn2> editUser(@Query("pic") String pic, @Query("sex") String sex, @Query("signs") String signs);

    @POST(GET_SHOE_DELETE)
    Observable<BankListReturn2> editShowDelete(@Query("id") String id);

    /**
     * The image reference goes in the query string of a POST, so its length adds directly to the
     * request URL.
     */
    @POST(GET_INDEX_FACE)
    Observable<SocoreReturn> getIndexFace(@Query("img") String img);

    @POST(GET_INDEX_FACE_TAG)
    Observable<SocoreReturn> getIndexFaceTag();

    /**
     * The order here is latitude then longitude. getRoomCheck and getRoomCreat take lng before
     * lat, so arguments passed by position in the wrong order would swap the coordinates without
     * any compile error.
     */
    @POST(GET_INDEX_LOCATION)
    Observable<BankListReturn4> getIndexLocation(@Query("lat") String lat, @Query("lng") String lng);

    @POST(GET_INDEX_VIDEO_DETAIL)
    Observable<VideoListReturn> getIndexVideoDetail(@Query("id") String id);

    /**
     * Page numbers are passed as strings throughout this interface. The caller formats them, for
     * example "1" for the first page, and null omits the key.
     */
    @POST(GET_APP_VAULT)
    Observable<ShowAriticleReturn> getUserVault(
            @Query("page") String page
    );

    @POST(GET_INDEX_TASK)
    Observable<TaskReturn> getIndexTask(
            @Query("page") String page
    );

    /**
     * Returns RemindReturn, the same bean as editLive and editLive2, even though it takes a page
     * number.
     */
    @POST(GET_SHOW_NOTICE)
    Observable<RemindReturn> editShowNotice(
            @Query("page") String page
    );

    /**
     * Shares TaskReturn with getIndexTask and getIndexTaskCallBack, so a change to that bean
     * affects all three task calls.
     */
    @POST(GET_INDEX_TASK_ADD)
    Observable<TaskReturn> getIndexTaskAdd(
            @Query("id") String id
    );

    @POST(GET_GET_LIVE_DELEVEL)
    Observable<LoginReturn> getLiveDelevel(
            @Query("room_id") String roomId
    );

    /**
     * Like getRoomCheck, getLive and getGuessLiveJoin, this method reads a LoginBean rather than a
     * *Return wrapper, so the converter maps the body straight onto that class.
     */
    @POST(GET_GET_LIVE_JOIN)
    Observable<LoginBean> getLiveJoin(
            @Query("room_id") String roomId
    );

    /**
     * No parameters, so this is a POST with an empty body to the channel path.
     */
    @POST(GET_USER_CUT_CHANNEL)
    Observable<ConsultOutLineReturn> getOutLive(
    );

    /**
     * Coordinates come after the room id, in lng, lat order, which is the reverse of
     * getIndexLocation and getLocation.
     */
    @POST(GET_ROOM_CHECK)
    Observable<LoginBean> getRoomCheck(
            @Query("room_id") String roomId,
            @Query("lng") String lng,
            @Query("lat") String lat
    );

    /**
     * All three values, including apns_production, are strings. A caller that holds a boolean must
     * convert it, for example to "1" or "0", before calling.
     */
    @POST(GET_INDEX_DEVICEL)
    Observable<VideoListReturn> getIndexDevice(
            @Query("id") String id,
            @Query("device_id") String device_id,
            @Query("apns_production") String apns_production
    );

    /**
     * The amount is a string, so the caller controls its formatting, for example "10.00". The
     * request goes to the unprefixed /user/refill path.
     */
    @POST(GET_USER_REFILL)
    Observable<WXRechargeQuestReturn> getUserWXRefill(
            @Query("money") String money
    );

    @POST(GET_APP_OUT)
    Observable<LoginReturn> getLoginOut(
    );

    /**
     * Returns YmdProgressReturn, unlike its sibling paths under /api/Loans, which mostly return
     * YmdProjectReturn or YmdApplyReturn.
     */
    @POST(GET_CHEAP_LOANS)
    Observable<YmdProgressReturn> getCheapLoans(
            @Query("id") String id
    );

    /**
     * This overload is chosen by arity. With three arguments it sends a reply ("reply_id"). The
     * four-argument form below sends a rated comment ("pic", "is_satisfied") to the same path.
     * Retrofit parses each overload separately, so they do not interfere.
     */
    @POST(GET_CHEAP_COMMENT_ADD)
    Observable<CheapMoreReturn> getCheapCommentAdd(
            @Query("id") String id,
            @Query("content") String content,
            @Query("reply_id") String reply_id
    );
    /**
     * Example: getCheapCommentAdd("5", "ok", null, "1") sends id=5, content=ok and is_satisfied=1
     * with no pic key, because null values are left out.
     */
    @POST(GET_CHEAP_COMMENT_ADD)
    Observable<CheapMoreReturn> getCheapCommentAdd(
            @Query("id") String id,
            @Query("content") String content,
            @Query("pic") String pic,
            @Query("is_satisfied") String is_satisfied
    );

    /**
     * The hospital counterpart of the cheap comment overloads, with the same arity-based choice
     * between a reply and a rated comment.
     */
    @POST(GET_CHEAP_COMMENT_ADD2)
    Observable<CheapMoreReturn> getCheapCommentAdd2(
            @Query("id") String id,
            @Query("content") String content,
            @Query("reply_id") String reply_id
    );
    @POST(GET_CHEAP_COMMENT_ADD2)
    Observable<CheapMoreReturn> getCheapCommentAdd2(
            @Query("id") String id,
            @Query("content") String content,
            @Query("pic") String pic,
            @Query("is_satisfied") String is_satisfied
    );

    /**
     * The only method that reads CodeBean. It POSTs an empty body to the bare loans path.
     */
    @POST(GET_INDEX)
    Observable<CodeBean> getIndex(
    );

    @POST(GET_INDEX_VIDEO)
    Observable<VideoListReturn> getIndexVideo(
            @Query("page") String page,
            @Query("cat_id") String cat_id
    );

   /**
    * The indentation differs from the surrounding lines, which has no effect. This POST and
    * getShowDetailList's GET share one path but expect different beans, so the verb chosen selects
    * the expected response shape.
    */
   @POST(GET_SHOP_DETAIL_LIST)
    Observable<ShowIndexReturn2> getShopDetailList(
            @Query("id") String id,
            @Query("page") String page
    );

    /**
     * The query order in the URL follows the parameter order: id, order, then type.
     */
    @GET(GET_SHOP_DETAIL)
    Observable<SHowDetailReturn> getShowDetail(
            @Query("id") String id,
            @Query("order") String order,
            @Query("type") String type
    );

    /**
     * Adds "page" to the keys of getShowDetail for paging through the same list.
     */
    @GET(GET_SHOP_DETAIL_LIST)
    Observable<SHowDetailListReturn> getShowDetailList(
            @Query("id") String id,
            @Query("order") String order,
            @Query("type") String type,
            @Query("page") String page
    );

    @GET(GET_SHOW_DIARY)
    Observable<ShowDiaryReturn> getShowDiary(
            @Query("id") String id
    );

    /**
     * "code" is sent next to "page". The delete companion, getShowBuyListDelete, reads back the
     * same ShowListReturn type.
     */
    @GET(GET_SHOW_BUY_LIST)
    Observable<ShowListReturn> getShowBuyList(
            @Query("page") String page,
            @Query("code") String code
    );
    /**
     * Four sibling calls (editUserAppo through editUserAppo4) each send "id" and "page" to a
     * different /api/Show path, and each expects its own result bean.
     */
    @POST(GET_USER_INDEX_APPO)
    Observable<OppoListReturn> editUserAppo(
            @Query("id") String id,
            @Query("page") String page
    );
    /**
     * This ConsultReturn is the consult.bean class from the imports. The home.bean class of the
     * same name is written out in full where it is used.
     */
    @POST(GET_USER_INDEX_CON)
    Observable<ConsultReturn> editUserAppo2(
            @Query("id") String id,
            @Query("page") String page
    );
    @POST(GET_USER_INDEX_DOC)
    Observable<UserAttentionListReturn2> editUserAppo3(
            @Query("id") String id,
            @Query("page") String page
    );
    @POST(GET_USER_INDEX_HOS)
    Observable<UserHistoryListReturn2> editUserAppo4(
            @Query("id") String id,
            @Query("page") String page
    );

    /**
     * A GET that removes an entry by "id" and returns the list bean type.
     */
    @GET(GET_SHOW_BUY_DELETE)
    Observable<ShowListReturn> getShowBuyListDelete(
            @Query("id") String id
    );

    /**
     * The two-argument overload. The three-argument form below adds "cat_id". Calling that form
     * with cat_id null produces the same URL as this one, because null query values are omitted.
     */
    @GET(GET_CONSULTANT_LIVES)
    Observable<ConsultLiveReturn> getConSultantListLive(
            @Query("page") String page,@Query("consultant_id") String consultant_id
    );

    @GET(GET_CONSULTANT_LIVES)
    Observable<ConsultLiveReturn> getConSultantListLive(
            @Query("page") String page,@Query("consultant_id") String consultant_id,@Query("cat_id") String cat_id
    );

    /**
     * Despite its name, this method requests the address add-page path (GET_USER_ADDRESS_ADD), not
     * GET_Province, and sends no parameters.
     */
    @GET(GET_USER_ADDRESS_ADD)
    Observable<AddressAddReturn> getProvince(
    );

    @GET(GET_USER_ORDER_DETAIL)
    Observable<OrderDetailReturn> getOrderDetail(
            @Query("id") String id
    );

    /**
     * Sends the whole address as seven query keys on a GET. Example: province "P", city "C",
     * district "D" gives ?province=P&city=C&district=D&... in parameter order.
     */
    @GET(GET_ADDRESS_ADD)
    Observable<OrderDetailReturn> getAssressAdd(
            @Query("province") String province,
            @Query("city") String city,
            @Query("district") String district,
            @Query("address") String address,
            @Query("tel") String tel,
            @Query("consignee") String consignee,
            @Query("type") String type
    );

    /**
     * Takes the same seven fields as getAssressAdd, preceded by the "id" of the record to change.
     * A null field is dropped from the URL rather than sent empty.
     */
    @GET(GET_ADDRESS_EDIT)
    Observable<OrderDetailReturn> getAddressEdit(
            @Query("id") String id,
            @Query("province") String province,
            @Query("city") String city,
            @Query("district") String district,
            @Query("address") String address,
            @Query("tel") String tel,
            @Query("consignee") String consignee,
            @Query("type") String type
    );

    /**
     * Fetches one address by id, presumably for pre-filling an edit form; its result type differs
     * from the add and edit calls.
     */
    @GET(GET_ADDRESS_EDIT_PAGE)
    Observable<AddressUpdateReturn> getAddressEditPage(
            @Query("id") String id
    );

    /**
     * getArea and getCity build identical requests: the same path, the single key "id" and the
     * same result type. For a given id they return the same response, and only the caller's
     * handling differs.
     */
    @GET(GET_USER_ADDRESS_CITY)
    Observable<AddressAddReturn> getArea(
            @Query("id") String id
    );

    @GET(GET_USER_ADDRESS_CITY)
    Observable<AddressAddReturn> getCity(
            @Query("id") String id
    );

    @GET(GET_CATE)
    Observable<CateReturn> getCateList(
    );

    /**
     * getUpgrade sends "type". getNews below hits the same path with no query. VersionReturn comes
     * from an external library module.
     */
    @GET(GET_UPGRAGE)
    Observable<VersionReturn> getUpgrade(
            @Query("type") String type
    );

    @GET(GET_UPGRAGE)
    Observable<VersionReturn> getNews(
    );

    @GET(GET_USER)
    Observable<UserReturn> getUser(
    );

    @POST(GET_INDEX_ENTRY)
    Observable<YmdMoneyReturn> getIndexYmdEntry(
    );

    @Multipart
    @POST(GET_USER_PIC1)
    Call<UploadImageReturn> uploadImage(@Part MultipartBody.Part file);

    /**
     * Same upload contract as uploadImage, aimed at the service/water path instead.
     */
    @Multipart
    @POST(GET_USER_PIC_WATER)
    Call<UploadImageReturn> uploadImage2(
            @Part MultipartBody.Part file
    );

    @GET(GET_ROOM_SHOW)
    Observable<RoomInfoReturn> getRoomShow(
            @Query("room_id") String roomId
    );

    /**
     * Sends the hospital id as "ho_id", the key shared by most /api/Loans calls here.
     */
    @POST(GET_INDEX_DOC)
    Observable<YmdProjectReturn> getIndexYmdDoc(
            @Query("ho_id") String ho_id
    );

    @POST(GET_ABOUT)
    Observable<AboutReturn> getAbout(
    );

    /**
     * Reads AboutReturn2 for one item by id, while getAbout reads the list bean AboutReturn.
     */
    @POST(GET_ABOUT_EDIT)
    Observable<AboutReturn2> getAboutEdit(
            @Query("id") String id
    );
    /**
     * The two-argument overload of getIndexData. The three-argument form adds "name", and passing
     * null for name gives this same URL.
     */
    @GET(GET_HOME_DATA)
    Observable<HomeDataReturn> getIndexData(
            @Query("order") String order,
            @Query("page") String page
    );

    /**
     * One of three POSTs to the shared apply path. This variant sends the selection keys ho_id,
     * status, doc_id and project_id, and reads YmdProjectReturn rather than YmdApplyReturn.
     */
    @POST(GET_INDEX_YMD)
    Observable<YmdProjectReturn> getIndexYmdApply(
            @Query("ho_id") String ho_id,
            @Query("status") String status,
            @Query("doc_id") String doc_id,
            @Query("project_id") String project_id
    );

    /**
     * Sends "con_id" and "id" to the live path and reads a LoginBean.
     */
    @GET(GET_GET_LIVE)
    Observable<LoginBean> getLive(
            @Query("con_id") String con_id,
            @Query("id") String id
    );
    /**
     * getLiveJoinCheck, getLiveVideoPay, getLiveVideoPay2 and getShowClassic below all take no
     * arguments, so each request is the bare path.
     */
    @GET(GET_GET_LIVE_CHECK)
    Observable<CheckReturn> getLiveJoinCheck(

    );

    @GET(GET_GET_LIVE_VIDEO_PAY)
    Observable<VideoReturn> getLiveVideoPay(

    );

    @GET(GET_GET_LIVE_VIDEO_PAY2)
    Observable<VideoReturn> getLiveVideoPay2(

    );

    @GET(GET_SHOW_CLASSIC)
    Observable<ShowClassicReturn> getShowClassic(

    );

    /**
     * A GET to Order/refund keyed by order id. Its sibling getCartGoodsOrderRefuseSure targets
     * Order/ms_refund with the same key.
     */
    @GET(GET_GOODS_ORDER_REFUSE)
    Observable<OrderReturn> getCartGoodsOrderRefuse(
            @Query("id") String id
    );

    @GET(GET_GOODS_ORDER_REFUSE_SURE)
    Observable<OrderReturn> getCartGoodsOrderRefuseSure(
            @Query("id") String id
    );

    @GET(GET_ORDER_PROVE)
    Observable<AppoCommentReturn2> getOrderProve(
            @Query("pic1") String pic1,
            @Query("pic2") String pic2,
            @Query("name") String name,
            @Query("id_number") String id_number
    );

    /**
     * Sends "page" and "type" to the order distribute path, and reads the same BillOrderListReturn
     * as getCartGoodsOrder.
     */
    @GET(GET_ORDER_DISTRIBUTE)
    Observable<BillOrderListReturn> getOrderDistribute(
            @Query("page") String page,
            @Query("type") String type
    );

    @GET(GET_ORDER_REFUSE)
    Observable<AppoCommentReturn2> getOrderFuse(

    );

    /**
     * Both overloads named getOrderCommentAdd hit different endpoints. The six-argument one posts
     * a comment to Order/comment_add, and the one-argument one below pages through User/comment.
     * The argument count decides the path and the result type.
     */
    @GET(GET_ORDER_COMMENT_ADD)
    Observable<AppoCommentReturn2> getOrderCommentAdd(
            @Query("order_id") String order_id,
            @Query("goods_id") String goods_id,
            @Query("pic") String pic,
            @Query("content") String content,
            @Query("star") String star,
            @Query("attr") String attr
    );

    /**
     * Returns MyCommentReturn, not AppoCommentReturn2, so the compiler catches a call site that
     * expects the other overload's result.
     */
    @GET(GET_ORDER_COMMENT_USER)
    Observable<MyCommentReturn> getOrderCommentAdd(
            @Query("page") String page
    );

    @GET(GET_ORDER_COMMENT)
    Observable<GoodsCommentReturn> getOrderComment(
            @Query("id") String id
    );

    @GET(GET_ORDER_COMMENT_DELETE)
    Observable<AppoCommentReturn2> getOrderCommentDelete(
            @Query("id") String id
    );

    /**
     * Shares its path with getConsultPayAppo. This three-key form (doc_id, appo, start_time) reads
     * HpySistansAttentionReturn.
     */
    @GET(GET_PHYSISTANS_APPO)
    Observable<HpySistansAttentionReturn> getPhysistansAppo(
            @Query("doc_id") String doc_id,
            @Query("appo") String appo,
            @Query("start_time") String start_time
    );

    /**
     * Appointment cancel and delete go through Showorder paths and return AppoCommentReturn2, like
     * the other appointment mutations.
     */
    @GET(GET_SHOW_APPO_CANCEL)
    Observable<AppoCommentReturn2> getUserAppoCommentCanel(
            @Query("id") String id
    );

    @GET(GET_SHOW_APPO_DELETE)
    Observable<AppoCommentReturn2> getUserAppoCommentDelete(
            @Query("id") String id
    );
    @GET(GET_PHYSISTANS_APPO_OVER)
    Observable<HpySistansAttentionReturn> getPhysistansAppoOver(
            @Query("id") String id
    );

    /**
     * Sends the after picture first, then content, then the before picture. The key names, not the
     * positions, tell the server which is which.
     */
    @GET(GET_PHYSISTANS_CASE)
    Observable<HpySistansAttentionReturn> getPhysistansCase(
            @Query("after_pic") String after_pic,
            @Query("content") String content,
            @Query("before_pic") String before_pic
    );

    @GET(GET_PHYSISTANS_APPO_SHOW_ADD)
    Observable<HpySistansAttentionReturn> getUserShow(
            @Query("before_pic") String before_pic,
            @Query("cover_number") String cover_number,
            @Query("id") String id
    );

    @GET(GET_PHYSISTANS_APPO_SHOW_DIARY_ADD)
    Observable<HpySistansAttentionReturn> getUserShowDiary(
            @Query("show_id") String show_id,
            @Query("content") String content,
            @Query("pic") String pic,
            @Query("type") String type
    );

    /**
     * A no-argument overload of getLoginSms with a different endpoint: it targets
     * User/change_state, not the SMS path that the one-argument version uses.
     */
    @GET(GET_USER_STATE)
    Observable<LoginReturn> getLoginSms(
    );

    @GET(GET_SHOW_COMMENT_LIST)
    Observable<ShowCommentReturn> getShowCommentList(
            @Query("id") String id,
            @Query("page") String page
    );

    /**
     * Like and unlike for show diaries use the key "diary_id". The video variants below send
     * "video_id" even where the Java parameter is named diary_id.
     */
    @GET(GET_SHOW_COMMENT_FAVOR)
    Observable<ShowFravorReturn> getShowFavor(
            @Query("diary_id") String diary_id
    );

    @GET(GET_SHOW_COMMENT_FAVOR_CACEL)
    Observable<ShowFravorReturn> getShowFavorCancel(
            @Query("diary_id") String diary_id
    );

    @GET(GET_VIDEO_COMMENT_FAVOR)
    Observable<ShowFravorReturn> getVideoFavor(
            @Query("video_id") String diary_id
    );

    @GET(GET_VIDEO_COMMENT_ADD)
    Observable<ShowFravorReturn> getVideoCommentAdd(
            @Query("video_id") String diary_id,
            @Query("content") String content
    );

    /**
     * Video comments are listed with a POST, while adding, liking and unliking video comments use
     * GET.
     */
    @POST(GET_VIDEO_COMMENT_LIST)
    Observable<CommentListRetrun> getVideoCommentList(
            @Query("id") String id,
            @Query("page") String page
    );

    @POST(GET_VIDEO_COMMENT_DELETE)
    Observable<BankListReturn2> getVideoCommentListDelete(
            @Query("id") String id
    );

    @GET(GET_VIDEO_COMMENT_FAVOR_CACEL)
    Observable<ShowFravorReturn> getVideoFavorCancel(
            @Query("video_id") String diary_id
    );

    /**
     * The bean type is written with its full package because the simple name ConsultReturn already
     * refers to the imported consult.bean class.
     */
    @GET(GET_SHOW_ATTENTION)
    Observable<com.renraro.unitedstatesmedicine.home.bean.ConsultReturn> getShowAttention(
            @Query("show_id") String show_id
    );

    @GET(GET_SHOW_ATTENTION_CANCEL)
    Observable<com.renraro.unitedstatesmedicine.home.bean.ConsultReturn> getShowAttentionCancel(
            @Query("show_id") String show_id
    );

    @GET(GET_MENSE_ARTICLE)
    Observable<MenseArticleReturn> getMenseArticle(
            @Query("page") String page
    );

    @GET(GET_HOME_Physicans_DETAIL)
    Observable<HomePhysicansDetailReturn> getHomeDetailPhysiciansData(
            @Query("id") String id
    );

    @GET(GET_HOME_PHYSICIANS)
    Observable<HomePhysiscansReturn> getHomeDetailPhysicians(
            @Query("id") String id
    );

    @GET(GET_USER_ACCOUNT_LIST)
    Observable<UserAccountListReturn> getUserAccountList(
            @Query("page") String page,
            @Query("type") String type
    );

    @GET(GET_MENSE_ARTICLE_DETAIL)
    Observable<ShowAriticleDetailReturn> getMenseArticleDetail(
            @Query("id") String id
    );

    /**
     * getIndexDataBusiness, getIndexDataAchor and getIndexDataYule share the key set (page, name)
     * and the result HomeDataReturn3, and differ only in path.
     */
    @GET(GET_HOME_BUSINESS)
    Observable<HomeDataReturn3> getIndexDataBusiness(
            @Query("page") String page,
            @Query("name") String name
    );

    @GET(GET_HOME_ANCHOR)
    Observable<HomeDataReturn3> getIndexDataAchor(
            @Query("page") String page,
            @Query("name") String name
    );

    @GET(GET_HOME_YULE)
    Observable<HomeDataReturn3> getIndexDataYule(
            @Query("page") String page,
            @Query("name") String name
    );

    @GET(GET_HOME_CONSULTANT_DETAIL)
    Observable<HomeConsultantDetailReturn> getHomeDetailConsultantDetail(
            @Query("id") String id
    );
    /**
     * Three keys: hospital (ho_id), page and doctor (doc_id). A null ho_id or doc_id is omitted,
     * which narrows the query to whichever ids are given.
     */
    @GET(GET_HOME_CASE)
    Observable<HomeCaseRetrun> getHomeDetailCase(
            @Query("ho_id") String ho_id,
            @Query("page") String page,
            @Query("doc_id") String doc_id
    );

    /**
     * Sends "id" and "type". getSwitchCitys below reads the same CityDataReturn but sends only a
     * "name".
     */
    @GET(GET_HOME_GET_CITY)
    Observable<CityDataReturn> getIndexCitys(
            @Query("id") String id,
            @Query("type") String type
    );

    @GET(GET_HOME_SWITCH_CITY)
    Observable<CityDataReturn> getSwitchCitys(
            @Query("name") String name
    );

    @GET(GET_HOME_CONSULTANT)
    Observable<HomeConsultantReturn> getHomeDetailConsultant(
            @Query("id") String id,
            @Query("page") String page
    );

    @GET(GET_SHOW_APPO_COMMENT)
    Observable<AppoCommentReturn> getUserAppoComment(
            @Query("id") String id
    );

    /**
     * The star ratings are strings, so a numeric score such as 5 must be passed as "5". A null
     * rating leaves that key out of the request.
     */
    @GET(GET_SHOW_APPO_COMMENT_ADD)
    Observable<AppoCommentReturn2> getUserAppoCommentADD(
            @Query("order_id") String order_id,
            @Query("ho_star") String ho_star,
            @Query("con_star") String con_star,
            @Query("doc_star") String doc_star,
            @Query("person_star") String person_star,
            @Query("content") String content
    );

    @GET(GET_MENSES_DETAIL)
    Observable<MensesDetailReturn> getMenes(
            @Query("month") String month
    );
    /**
     * This method and getUserOrderPay2 send order_sn and type to the order and Showorder pay paths
     * and read the same WXRechargeQuestReturn.
     */
    @POST(GET_USER_ORDER_PAY)
    Observable<WXRechargeQuestReturn> getUserOrderPay(
            @Query("order_sn") String order_sn,
            @Query("type") String type
    );

    @POST(GET_USER_ORDER_PAY2)
    Observable<WXRechargeQuestReturn> getUserOrderPay2(
            @Query("order_sn") String order_sn,
            @Query("type") String type
    );

    /**
     * The menses calls here and further down (add, note, start, over, cancel_start) all key the
     * day by "date". The caller supplies it already formatted as a string.
     */
    @GET(GET_MENSES_START_ADD_CANCEL)
    Observable<MensesStartReturn> getMenesAddCancel(
            @Query("date") String date
    );

    /**
     * The only menses call that adds free text, sent as "content" beside the date.
     */
    @GET(GET_MENSES_START_NOTE)
    Observable<MensesStartReturn> getMenesAddCancelNote(
            @Query("date") String date,
            @Query("content") String content
    );
    @GET(GET_MENSES_START)
    Observable<MensesStartReturn> getMenesStart(
            @Query("date") String date
    );

    @GET(GET_USER_DISTRIBUTE)
    Observable<UserDistributeReturn> getUserDistribute(
    );

    @GET(GET_HOME_DETAIL_HOS)
    Observable<HomeHosDetailReturn> getHomeDetail2(
            @Query("id") String id
    );

    @GET(GET_HOME_DETAIL)
    Observable<HomeDetailReturn> getHomeDetail(
            @Query("id") String id
    );

    @POST(GET_USER_RECORD)
    Observable<YmRecoderReturn> getUserRecode(
            @Query("page") String page
    );

    /**
     * getIndexYmdBillDetail and getIndexYmdPayPage read YmdFenqiBillReturn for a single id, while
     * getIndexYmdBill reads the same type for a page number.
     */
    @POST(GET_INDEX_TEMP_BILL_DETAIL)
    Observable<YmdFenqiBillReturn> getIndexYmdBillDetail(
            @Query("id") String id
    );

    @POST(GET_INDEX_TEMP)
    Observable<YmdProjectReturn> getIndexYmdEmpty(
    );

    @POST(GET_INDEX_TEMP_CHOOSE)
    Observable<YmdFenqiApplyReturn> getIndexYmdEmptyChoose(
    );

    @POST(GET_INDEX_TEMP_BILL)
    Observable<YmdFenqiBillReturn> getIndexYmdBill(
            @Query("page") String page
    );

    /**
     * The lone "all_money" key sent to the information path. Like its six siblings, this
     * overload-free name only distinguishes which keys go out.
     */
    @POST(GET_INDEX_INFON)
    Observable<YmdApplyReturn> getIndexYmdInfo6(
            @Query("all_money") String all_money
    );

    @POST(GET_INDEX_INFON)
    Observable<YmdApplyReturn> getIndexYmdInfo7(
            @Query("interest_id") String interest_id,
            @Query("status") String status
    );

    /**
     * getGoodscATETORY and getGoodscatetory differ only in letter case. This one takes no
     * arguments and reads GoodsIndexReturn, while the other pages a category list.
     */
    @GET(GET_GOODS_CATETORY)
    Observable<GoodsIndexReturn> getGoodscATETORY(
    );

    /**
     * Sends page, order, shop_id and name. Any null filter is dropped, so a call with only page
     * set asks for the unfiltered list.
     */
    @GET(GET_GOODS_LIST)
    Observable<GoodsIndexListReturn> getGoodsList(
            @Query("page") String page,
            @Query("order") String order,
            @Query("shop_id") String shop_id,
            @Query("name") String name
    );

    @GET(GET_GOODS_SHOP)
    Observable<GoodsIndexShopReturn> getGoodsShop(
            @Query("id") String id
    );

    @GET(GET_GOODS_CATETORY_LIST)
    Observable<GoodsIndexListReturn> getGoodscatetory(
            @Query("id") String id,
            @Query("page") String page,
            @Query("order") String order
    );

    @GET(GET_GOODS_INDEX)
    Observable<GoodsIndexReturn> getGoodsIndex(
    );

    @GET(GET_GOODS_DETAIL)
    Observable<GoodsDetailReturn> getGoodsDetail(
            @Query("id") String id
    );

    @GET(GET_GOODS_ORDER_LOGISTICS)
    Observable<OrderLogisticsReturn> getCartGoodsOrderLogistics(
            @Query("id") String id
    );

    @GET(GET_GOODS_ORDER)
    Observable<BillOrderListReturn> getCartGoodsOrder(
            @Query("page") String page,
            @Query("type") String type
    );

    @POST(GET_CHANGEVIP)
    Observable<UserSignReturn> getChangeVip(
            @Query("room_id") String room_id
    );

    /**
     * The one-argument overload buys from the cart (Cart/pay). The four-argument one below buys a
     * single item (Goods/pay). Both read GoodsBuyReturn.
     */
    @GET(GET_CART_PAY)
    Observable<GoodsBuyReturn> getCartGoodsBuy(
            @Query("id") String id
    );

    @GET(GET_GOODS_PAY)
    Observable<GoodsBuyReturn> getCartGoodsBuy(
            @Query("id") String id,
            @Query("attr_id") String attr_id,
            @Query("number") String number,
            @Query("cash_back") String cash_back
    );

    @GET(GET_HOME_SEARCH)
    Observable<SearchResultReturn> getHomeSearch(
            @Query("name") String name,
            @Query("type") String type,
            @Query("page") String page
    );

    /**
     * Places the order and reads a payment request bean. "data" is one opaque string, so any
     * structured content must be serialized by the caller before it is passed.
     */
    @GET(GET_GOODS_ORDER_ADD)
    Observable<WXRechargeQuestReturn> getCartGoodsOrderAdd(
            @Query("address_id") String address_id,
            @Query("data") String data,
            @Query("cash_back") String cash_back,
            @Query("postscript") String postscript,
            @Query("cart_id") String cartId,
            @Query("type") String type
    );

    @GET(GET_GOODS_ORDER_CANCEL)
    Observable<OrderReturn> getCartGoodsOrderCancel(
            @Query("id") String id
    );

    @GET(GET_GOODS_ORDER_DELETE)
    Observable<OrderReturn> getCartGoodsOrderDelete(
            @Query("id") String id
    );

    @GET(GET_GOODS_ORDER_SURE)
    Observable<OrderReturn> getCartGoodsOrderSure(
            @Query("id") String id
    );

    /**
     * The cart calls (index, add, delete, add_number, set_number) all read CartGoodsListReturn, so
     * the caller gets the cart state back after each change.
     */
    @GET(GET_GOODS_CART)
    Observable<CartGoodsListReturn> getCartIndex(
    );

    /**
     * Adds an item by goods id, attribute id and count, all as strings.
     */
    @GET(GET_GOODS_CART_ADD)
    Observable<CartGoodsListReturn> getCartAdd(
            @Query("goods_id") String goodsId,
            @Query("attr_id") String attrId,
            @Query("number") String number
    );

    @GET(GET_GOODS_CART_DELETE)
    Observable<CartGoodsListReturn> getCartDelete(
            @Query("id") String id
    );

    @GET(GET_GOODS_CART_ADD_NUMBER)
    Observable<CartGoodsListReturn> getCartAddNumber(
            @Query("id") String id
    );

    /**
     * Cheap and hospital comments are listed by POST with id and page. Their replies come from
     * getShopCommentList2 and getShopCommentList3.
     */
    @POST(GET_CHEAP_COMMENT)
    Observable<CheapMoreReturn2> getCheapComment(
            @Query("id") String id,
            @Query("page") String page
    );

    @POST(GET_CHEAP_COMMENT2)
    Observable<CheapMoreReturn2> getCheapComment2(
            @Query("id") String id,
            @Query("page") String page
    );

    /**
     * Fetches appointment detail by appointment "id" and consultant "con_id".
     */
    @GET(GET_SHOW_APPO_DETAIL)
    Observable<AppoDetailReturn> getUserAppoDetail(
            @Query("id") String id,
            @Query("con_id") String con_id
    );

    /**
     * Returns UserSignReturn, the same bean as getRoomCreat and getChangeVip.
     */
    @GET(GET_USER_SIGN)
    Observable<UserSignReturn> getUserSign(
            @Query("id") String id,
            @Query("type") String type
    );

    @GET(GET_HOME_DATA_AD)
    Observable<HomeDataAdReturn> getIndexADData(
    );

    /**
     * The three-argument overload of getIndexData, which adds "name" after order and page.
     */
    @GET(GET_HOME_DATA)
    Observable<HomeDataReturn> getIndexData(
            @Query("order") String order,
            @Query("page") String page,
            @Query("name") String name
    );
    @GET(GET_HOME_DATA2)
    Observable<HomeDataReturn2> getIndexData2(
    );

    @POST(GET_CHEAP_MORE)
    Observable<CheapMoreReturn> getCheapMore(
            @Query("id") String id,
            @Query("page") String page
    );

    /**
     * Sends four filters to the cheap list path. The Java parameter catId goes out as "cat_id".
     */
    @POST(GET_CHEAP)
    Observable<CheapReturn> getCheap(
            @Query("cat_id") String catId,
            @Query("page") String page,
            @Query("name") String name,
            @Query("is_side") String is_side
    );

    @POST(GET_CHEAP_CATE)
    Observable<CheapCateReturn> getCheapCate(
    );

    @POST(GET_CHEAP_DETAIL)
    Observable<CheapDetailReturn> getCheapDetail(
            @Query("id") String id
    );

    @POST(GET_APP_SHARE)
    Observable<BankListReturn2> getUserShare(
            @Query("id") String id
    );

    /**
     * The room publish, delete, top and draft calls each POST the room as "room_id" and read
     * consult.bean ConsultReturn. Only setTopRoom adds a "type".
     */
    @POST(GET_PUBLISH_ROOM)
    Observable<ConsultReturn> setPublishRoom(
            @Query("room_id") String roomId
    );

    @POST(GET_DELETE_ROOM)
    Observable<ConsultReturn> setDeleteRoom(
            @Query("room_id") String roomId
    );

    @POST(GET_TOP_ROOM)
    Observable<ConsultReturn> setTopRoom(
            @Query("room_id") String roomId,
            @Query("type") String type
    );

    @POST(GET_SAVE_ROOM)
    Observable<ConsultReturn> setSaveRoom(
            @Query("room_id") String roomId
    );

    @POST(GET_FOUCES)
    Observable<ConsultReturn> setfouces(
            @Query("consultant_id") String consultantId
    );

    /**
     * Unlike follow and unfollow, which are POSTs, this focus lookup is a GET that adds "count"
     * and reads LoginReturn.
     */
    @GET(GET_CONSULTANT_SHOW)
    Observable<LoginReturn> getConsultantFocus(
            @Query("consultant_id") String consultantId,
            @Query("count") String count
    );


    @POST(GET_UNFOUCES)
    Observable<ConsultReturn> setUnfouces(
            @Query("consultant_id") String consultantId
    );

    /**
     * Edit-list overloads are chosen by arity. A null catId in the three-argument form gives the
     * same URL as this two-argument form.
     */
    @GET(GET_EDIT_LIST)
    Observable<ConsultLiveReturn> getEditListLive(
            @Query("page") String page,
            @Query("status") String status
    );

    @GET(GET_EDIT_LIST)
    Observable<ConsultLiveReturn> getEditListLive(
            @Query("page") String page,
            @Query("status") String status,
            @Query("cat_id") String catId
    );

    /**
     * Square-list overloads follow the same arity pattern, with "city" in place of "status".
     */
    @GET(GET_SQUARE)
    Observable<ConsultLiveReturn> getSquareListLive(
            @Query("page") String page,
            @Query("city") String city
    );

    @GET(GET_SQUARE)
    Observable<ConsultLiveReturn> getSquareListLive(
            @Query("page") String page,
            @Query("city") String city,
            @Query("cat_id") String catId
    );

    @GET(GET_SHOW_USER_Withdraw)
    Observable<BankListReturn> getUserwithDraw(
    );

    /**
     * getUserCum and getUserCumDel both read UserReturn. The delete targets User/record_del, not
     * the Cumservice path.
     */
    @POST(GET_USER_CUM)
    Observable<UserReturn> getUserCum(
    );

    @POST(GET_USER_CUM_DEL)
    Observable<UserReturn> getUserCumDel(
            @Query("id") String id
    );

    @GET(GET_USER_HISTORY)
    Observable<UserHistoryListReturn> getUserHistory(
            @Query("page") String page
    );

    @GET(GET_USER_TEAM_SERVICE)
    Observable<UserTeamReturn> getUserServiceTeam(
            @Query("page") String page
    );

    @GET(GET_USER_CONSULT)
    Observable<UserConsultListReturn> getUserConsult(
            @Query("page") String page
    );

    /**
     * Changing the phone sends the new phone, its code and the old phone together, in that order.
     */
    @GET(GET_USER_PHONE)
    Observable<LoginReturn> getUserPhone(
            @Query("phone") String phone,
            @Query("code") String code,
            @Query("old_phone") String old_phone
    );

    @GET(GET_USER_APPO)
    Observable<OppoListReturn> getUserAppo(
            @Query("page") String page,
            @Query("order") String order
    );

    /**
     * getUserServiceTeam2 and getUserServiceTeam3 target the Essay list and account paths. The
     * third adds "time" after page and id.
     */
    @GET(GET_USER_TEAM_SERVICE2)
    Observable<ShareArticleReturn> getUserServiceTeam2(
            @Query("page") String page,
            @Query("id") String id
    );

    @GET(GET_USER_TEAM_SERVICE3)
    Observable<ShareArticleReturn2> getUserServiceTeam3(
            @Query("page") String page,
            @Query("id") String id,
            @Query("time") String time
    );

    @POST(GET_SHOP_ATTENTION)
    Observable<GoodsIndexShopReturn2> getShopAttentionList(
            @Query("page") String page
    );

    @GET(GET_USER_TEAM)
    Observable<UserTeamReturn> getUserTeam(
            @Query("page") String page,
            @Query("type") String type
    );

    @GET(GET_USER_TEAM2)
    Observable<UserTeamReturn2> getUserTeam2(
            @Query("page") String page
    );

    /**
     * Reuses UserTeamReturn with a "user_id" key, in the same way getUserTeam and
     * getUserServiceTeam read that bean.
     */
    @GET(GET_USER_TEAM3)
    Observable<UserTeamReturn> getUserTeam3(
            @Query("page") String page,
            @Query("user_id") String user_id
    );

    /**
     * Six values, with lng before lat. "phone_type" goes last, so positional callers must keep
     * this exact order.
     */
    @POST(GET_ROOM_CREAT)
    Observable<UserSignReturn> getRoomCreat(
            @Query("consultant_id") String consultantId,
            @Query("lng") String lng,
            @Query("lat") String lat,
            @Query("cat_id") String catId,
            @Query("type") String type,
            @Query("phone_type") String phone_type
    );

    @GET(GET_SHOW_LIVE_LIST)
    Observable<ConsultReturn> getShowBuyListLive(
            @Query("page") String page,
            @Query("order") String order
    );

    @GET(GET_GOODS_ADDRESS)
    Observable<UserAddressReturn> getUserAddress(
            @Query("page") String page
    );

    @GET(GET_USER_ADDRESS_DEFAULT)
    Observable<AddressDeleteReturn> getUserAddressDefault(
            @Query("id") String id
    );

    @GET(GET_GOODS_ADDRESS_DELETE)
    Observable<AddressDeleteReturn> getUserAddressDelete(
            @Query("id") String id
    );

    @GET(GET_USER_ATTENTION)
    Observable<UserAttentionListReturn> getUserAttention(
            @Query("page") String page
    );

    /**
     * Shop follow and unfollow are POSTs keyed by "shop_id". The follow counterpart is
     * getShopAttention.
     */
    @POST(GET_SHOP_attention_cancel)
    Observable<BankListReturn2> getShopAttentionCancel(
            @Query("shop_id") String shopId
    );

    @POST(GET_SHOP_COMMENT_LIST)
    Observable<CommentListRetrun> getShopCommentList(
            @Query("id") String id,
            @Query("page") String page
    );

    @POST(GET_SHOP_COMMENT_LIST2)
    Observable<CommentListRetrun2> getShopCommentList2(
            @Query("id") String id,
            @Query("page") String page
    );

    @POST(GET_SHOP_COMMENT_LIST3)
    Observable<CommentListRetrun2> getShopCommentList3(
            @Query("id") String id,
            @Query("page") String page
    );

    @POST(GET_SHOP_COMMENT_DELETE)
    Observable<BankListReturn2> getShopCommentListDelete(
            @Query("id") String id
    );

    @POST(GET_SHOP_COMMENT_DELETE2)
    Observable<BankListReturn2> getShopCommentListDelete2(
            @Query("id") String id
    );

    @POST(GET_SHOP_COMMENT_DELETE3)
    Observable<BankListReturn2> getShopCommentListDelete3(
            @Query("id") String id
    );

    /**
     * Takes no arguments, so it POSTs an empty body to the menses config page path.
     */
    @POST(GET_SHOW_CONF)
    Observable<UpDateConfReturn> editShowConf(
    );

    @POST(GET_SHOW_SEARCH)
    Observable<SHowSearchReturn> editShowSearch(
            @Query("name") String name,
            @Query("page") String page
    );

    @GET(GET_GOODS_CART_SET_NUMBER)
    Observable<CartGoodsListReturn> getCartSetNumber(
            @Query("id") String id,
            @Query("number") String number
    );

    /**
     * Returns the home.bean ConsultReturn, named in full because of the clash with the imported
     * consult.bean class.
     */
    @GET(GET_CONSULTANT_PAY)
    Observable<com.renraro.unitedstatesmedicine.home.bean.ConsultReturn> getConsultPay(
            @Query("con_id") String con_id,
            @Query("appo_id") String appo_id,
            @Query("times") String times
    );

    /**
     * Eight keys go to the same path as getPhysistansAppo, and the result is a payment request
     * bean rather than that method's attention bean.
     */
    @GET(GET_CONSULTANT_APPO2)
    Observable<WXRechargeQuestReturn> getConsultPayAppo(
            @Query("appo_id") String appo_id,
            @Query("times") String times,
            @Query("money") String money,
            @Query("date") String date,
            @Query("con_id") String con_id,
            @Query("address") String address,
            @Query("type") String type,
            @Query("remark") String remark
    );

    /**
     * isJoin is a primitive int, so Retrofit converts it with String.valueOf and the key is
     * present in every call; for example 1 becomes is_join=1. It cannot be left out the way a null
     * string can.
     */
    @POST(GET_GET_GUESSLIVE_JOIN)
    Observable<LoginBean> getGuessLiveJoin(
            @Query("room_id") String roomId,
            @Query("is_join") int isJoin
    );

    /**
     * getIndexApplyPage, getIndexPage and getIndexYmdDoc each POST a single "ho_id" to a different
     * /api/Loans path.
     */
    @POST(GET_INDEX_APPLY_PAGE)
    Observable<YmdProjectReturn> getIndexApplyPage(
            @Query("ho_id") String ho_id
    );

    /**
     * The anchor, business and entertainment detail calls each send one "id" and read
     * HomeDataReturn4.
     */
    @GET(GET_HOME_Anchor_DETAIL)
    Observable<HomeDataReturn4> getIndexDataAnchorDetail(
            @Query("id") String id
    );

    @GET(GET_HOME_BUSINESS_DETAIL)
    Observable<HomeDataReturn4> getIndexDataBusinessDetail(
            @Query("id") String id
    );

    @GET(GET_HOME_Entertainment_DETAIL)
    Observable<HomeDataReturn4> getIndexDataEntertainmentDetail(
            @Query("id") String id
    );

    @POST(GET_INDEX_PAGE)
    Observable<YmdProjectReturn> getIndexPage(
            @Query("ho_id") String ho_id
    );

    @POST(GET_INDEX_PAGE_HOSP)
    Observable<UserHistoryListReturn3> getIndexPageHos(
            @Query("name") String name,
            @Query("page") String page
    );

    /**
     * Reports a task by "type" and reads the same TaskReturn as the task list.
     */
    @POST(GET_INDEX_TASK_CALLBACK)
    Observable<TaskReturn> getIndexTaskCallBack(
            @Query("type") String type
    );

    /**
     * Applicant identity fields sent to the shared apply path. getIndexYmdApplay2 sends family and
     * friend contacts there instead, and the key sets do not overlap.
     */
    @POST(GET_INDEX_YMD)
    Observable<YmdApplyReturn> getIndexYmdApplay(
            @Query("applicant_name") String applicant_name,
            @Query("applicant_id") String applicant_id,
            @Query("applicant_phone") String applicant_phone,
            @Query("applicant_code") String applicant_code
    );

    @POST(GET_INDEX_YMD)
    Observable<YmdApplyReturn> getIndexYmdApplay2(
            @Query("family_name") String family_name,
            @Query("family_phone") String family_phone,
            @Query("friend_name") String friend_name,
            @Query("friend_phone") String friend_phone
    );

    @POST(GET_INDEX_TEMP_INCREASE)
    Observable<YmdApplyReturn> getIndexYmdEmptyIns(
            @Query("project_id") String project_id,
            @Query("content") String content
    );

    /**
     * The first of the information-path variants: identity images referenced as strings, with the
     * hospital id.
     */
    @POST(GET_INDEX_INFON)
    Observable<YmdApplyReturn> getIndexYmdInfo(
            @Query("ho_id") String ho_id,
            @Query("identity_font") String identity_font,
            @Query("identity_back") String identity_back,
            @Query("face_img") String face_img
    );

    @POST(GET_INDEX_INFON)
    Observable<YmdApplyReturn> getIndexYmdInfo2(
            @Query("ho_id") String ho_id,
            @Query("address") String address,
            @Query("work_unit") String work_unit,
            @Query("work_address") String work_address
    );

    @POST(GET_INDEX_INFON)
    Observable<YmdApplyReturn> getIndexYmdInfo3(
            @Query("ho_id") String ho_id,
            @Query("records_one") String records_one,
            @Query("records_two") String records_two
    );

    /**
     * The widest information variant, with five keys. Null values are dropped, so a partial
     * submission sends only the keys that are set.
     */
    @POST(GET_INDEX_INFON)
    Observable<YmdApplyReturn> getIndexYmdInfo4(
            @Query("ho_id") String ho_id,
            @Query("status") String status,
            @Query("offer_order") String offer_order,
            @Query("photo") String photo,
            @Query("customer") String customer
    );

    @POST(GET_INDEX_INFON)
    Observable<YmdApplyReturn> getIndexYmdInfo5(
            @Query("ho_id") String ho_id,
            @Query("project_id") String project_id
    );

    /**
     * The only method that reads WXRechargeQuestReturn3. "is_use" goes out with id and type.
     */
    @POST(GET_INDEX_PAY)
    Observable<WXRechargeQuestReturn3> getIndexYmdPay(
            @Query("id") String id,
            @Query("type") String type,
            @Query("is_use") String is_use
    );

    @POST(GET_INDEX_PAY_PAGE)
    Observable<YmdFenqiBillReturn> getIndexYmdPayPage(
            @Query("id") String id
    );

    @POST(GET_INDEX_PROJECT)
    Observable<YmdProjectReturn> getIndexYmdProject(
            @Query("ho_id") String ho_id,
            @Query("doc_id") String doc_id
    );

    @POST(GET_INDEX_SUCC)
    Observable<YmdApplySuccReturn> getIndexYmdSucc(
    );

    @POST(GET_INDEX_USER)
    Observable<YmdApplySuccReturn> getIndexYmdUser(
    );

    /**
     * Adds "order_type" to the order_sn and type keys used by the other pay calls.
     */
    @GET(GET_GET_LIVE_ORDER_PAY)
    Observable<WXRechargeQuestReturn> getLiveVideoPayOrder(
            @Query("order_sn") String order_sn,
            @Query("type") String type,
            @Query("order_type") String order_type
    );

    /**
     * Latitude then longitude, sent to User/location. getIndexLocation sends the same keys to
     * Index/location.
     */
    @POST(GET_INDEX_USER_LOCATION)
    Observable<TaskReturn> getLocation(
            @Query("lat") String lat,
            @Query("lng") String lng
    );

    @GET(GET_MENSES_START_ADD)
    Observable<MensesStartReturn> getMenesAdd(
            @Query("date") String date
    );

    /**
     * "day", "spacing" and "date" configure the cycle. The result is read as ShowAriticleReturn,
     * the same bean as the article lists.
     */
    @GET(GET_MENSES_CONF)
    Observable<ShowAriticleReturn> getMenesConf(
            @Query("day") String day,
            @Query("spacing") String spacing,
            @Query("date") String date
    );

    @GET(GET_MENSES_START_OVER)
    Observable<MensesStartReturn> getMenesOver(
            @Query("date") String date
    );

    @GET(GET_MENSES_START_CANCLE)
    Observable<MensesStartReturn> getMenesStartCancle(
            @Query("date") String date
    );

    @GET(GET_HOME_PHYSISTANS_ATTENTION)
    Observable<HpySistansAttentionReturn> getPhysistansAttention(
            @Query("doc_id") String doc_id
    );

    @GET(GET_PHYSISTANS_ATTENTION_CANCEL)
    Observable<HpySistansAttentionReturn> getPhysistansAttentionCancel(
            @Query("doc_id") String doc_id
    );

    @POST(GET_SHOP_attention)
    Observable<BankListReturn2> getShopAttention(
            @Query("shop_id") String shopId
    );

    /**
     * A POST to the show detail path that getShowDetail GETs. Here only "id" is sent and
     * ShowIndexReturn is expected.
     */
    @POST(GET_SHOP_DETAIL)
    Observable<ShowIndexReturn> getShopDetail(
            @Query("id") String id
    );

    /**
     * getShopFans and getShopFans2 send the same keys and read FansReturn, targeting the fans and
     * attention_list paths.
     */
    @POST(GET_SHOP_FANS)
    Observable<FansReturn> getShopFans(
            @Query("show_id") String show_id,
            @Query("page") String page
    );

    @POST(GET_SHOP_FANS2)
    Observable<FansReturn> getShopFans2(
            @Query("show_id") String show_id,
            @Query("page") String page
    );

    /**
     * The numbered suffixes choose a backend. The plain name goes to Article or Articlecomment,
     * "2" to Essay, and getShowAriticleAdd3 to Hospital/comment_add.
     */
    @GET(GET_SHOW_ARTICLE_DETAIL_ADD)
    Observable<ShowAriticleDetailReturn> getShowAriticleAdd(
            @Query("article_id") String article_id,
            @Query("content") String content
    );

    @GET(GET_SHOW_ARTICLE_DETAIL_ADD2)
    Observable<ShowAriticleDetailReturn> getShowAriticleAdd2(
            @Query("article_id") String article_id,
            @Query("content") String content
    );

    /**
     * GETs the hospital comment-add path with the same three keys that getCheapCommentAdd2 POSTs
     * there, and reads a different result type.
     */
    @GET(GET_CHEAP_COMMENT_ADD2)
    Observable<ShowAriticleDetailReturn> getShowAriticleAdd3(
            @Query("id") String id,
            @Query("content") String content,
            @Query("reply_id") String reply_id
    );

    @GET(GET_SHOW_ARTICLE_DETAIL_DELETE)
    Observable<ShowAriticleDetailReturn> getShowAriticleDelete(
            @Query("id") String id
    );

    @GET(GET_SHOW_ARTICLE_DETAIL_DELETE2)
    Observable<ShowAriticleDetailReturn> getShowAriticleDelete2(
            @Query("id") String id
    );

    @GET(GET_SHOW_ARTICLE_DETAIL)
    Observable<ShowAriticleDetailReturn> getShowAriticleDrtail(
            @Query("id") String id
    );

    @GET(GET_SHOW_ARTICLE_DETAIL2)
    Observable<ShowAriticleDetailReturn> getShowAriticleDrtail2(
            @Query("id") String id
    );

    @GET(GET_SHOW_ARTICLE_DETAIL_LIKE_ADD)
    Observable<ShowFravorReturn> getShowAriticleLikeAdd(
            @Query("article_id") String article_id
    );

    @GET(GET_SHOW_ARTICLE_DETAIL_LIKE_ADD2)
    Observable<ShowFravorReturn> getShowAriticleLikeAdd2(
            @Query("article_id") String article_id
    );

    /**
     * Cheap comment likes use "comm_id". ADD3 adds a like, ADD4 (getShowAriticleLikeAdd4) cancels
     * one, and getShowAriticleLikeAdd31 / getShowAriticleLikeCancel22 do the same for hospital
     * comments.
     */
    @GET(GET_SHOW_ARTICLE_DETAIL_LIKE_ADD3)
    Observable<ShowFravorReturn> getShowAriticleLikeAdd3(
            @Query("comm_id") String comm_id
    );

    @GET(GET_SHOW_ARTICLE_DETAIL_LIKE_ADD5)
    Observable<ShowFravorReturn> getShowAriticleLikeAdd31(
            @Query("comm_id") String comm_id
    );

    @GET(GET_SHOW_ARTICLE_DETAIL_LIKE_ADD4)
    Observable<ShowFravorReturn> getShowAriticleLikeAdd4(
            @Query("comm_id") String comm_id
    );

    @GET(GET_SHOW_ARTICLE_DETAIL_LIKE_CANCEL)
    Observable<ShowFravorReturn> getShowAriticleLikeCancel(
            @Query("article_id") String article_id
    );

    @GET(GET_SHOW_ARTICLE_DETAIL_LIKE_CANCEL2)
    Observable<ShowFravorReturn> getShowAriticleLikeCancel2(
            @Query("article_id") String article_id
    );

    @GET(GET_SHOW_ARTICLE_DETAIL_LIKE_CANCEL3)
    Observable<ShowFravorReturn> getShowAriticleLikeCancel22(
            @Query("comm_id") String comm_id
    );

    /**
     * Article comments (getShowAriticleList) and essay comments (getShowAriticleList2) page with
     * id and page and read ArticleCommentReturn.
     */
    @GET(GET_SHOW_ARTICLE_DETAIL_LIST)
    Observable<ArticleCommentReturn> getShowAriticleList(
            @Query("id") String id,
            @Query("page") String page
    );

    @GET(GET_SHOW_ARTICLE_DETAIL_LIST2)
    Observable<ArticleCommentReturn> getShowAriticleList2(
            @Query("id") String id,
            @Query("page") String page
    );

    /**
     * A reply is expressed by a non-null "reply_id". Passing null leaves the key out.
     */
    @GET(GET_SHOW_COMMENT_ADD)
    Observable<ShowFravorReturn> getShowCommentAdd(
            @Query("diary_id") String diary_id,
            @Query("content") String content,
            @Query("reply_id") String reply_id
    );

    @GET(GET_SHOW_ARTICLE)
    Observable<ShowAriticleReturn> getShowList(
            @Query("page") String page,
            @Query("id") String id
    );

    /**
     * The essay list adds "cat_id" between page and id, while the article list takes only page and
     * id.
     */
    @GET(GET_SHOW_ARTICLE2)
    Observable<ShowAriticleReturn> getShowList2(
            @Query("page") String page,
            @Query("cat_id") String cat_id,
            @Query("id") String id
    );

    @GET(GET_SHOW_LIST)
    Observable<ShowListReturn> getShowLists(
            @Query("page") String page,
            @Query("order") String order,
            @Query("show_id") String show_id
    );

    @GET(GET_MENSE_WITHDRAW_LIST)
    Observable<WithDrawListReturn> getShowWithDrawList(
            @Query("page") String page
    );

    /**
     * Updates a room's title and cover picture. roomId is sent last, as "room_id".
     */
    @POST(GET_UPVIDEO)
    Observable<LoginReturn> getUpVideo(
            @Query("title") String title,
            @Query("cover_pic") String cover_pic,
            @Query("room_id") String roomId
    );

    @GET(GET_SHOW_USER_BANK)
    Observable<BankListReturn> getUserBank(
            @Query("page") String page
    );

    /**
     * Adds a bank card from three strings and reads the list bean BankListReturn. Setting the
     * default and deleting use BankListReturn2.
     */
    @GET(GET_SHOW_USER_BANK_ADD)
    Observable<BankListReturn> getUserBankAdd(
            @Query("name") String name,
            @Query("card_number") String card_number,
            @Query("bank_name") String bank_name
    );

    @GET(GET_SHOW_USER_BANK_DEFAULT)
    Observable<BankListReturn2> getUserBankAddDefault(
            @Query("id") String id
    );

    @GET(GET_SHOW_USER_BANK_DELETE)
    Observable<BankListReturn2> getUserBankAddDelete(
            @Query("id") String id
    );

    /**
     * Sends page, type and time for the money history, each as a string the caller formats.
     */
    @GET(GET_USER_USER_MONEY)
    Observable<UserMoneyReturn> getUserMoney(
            @Query("page") String page,
            @Query("type") String type,
            @Query("time") String time
    );

    @POST(GET_USER_SLEEP)
    Observable<MineSleepReturn> getUserSleep(
    );

    @POST(GET_USER_XIE_YI)
    Observable<AgreeReturn> getUserXieYi(
    );

    /**
     * A withdrawal request with six keys on a GET. It reads the same BankListReturn as the bank
     * list and getUserwithDraw.
     */
    @GET(GET_SHOW_USER_Withdraw_ADD)
    Observable<BankListReturn> getUserwithDrawAdd(
            @Query("id") String id,
            @Query("remark") String remark,
            @Query("money") String money,
            @Query("type") String type,
            @Query("phone") String phone,
            @Query("name") String name
    );
}
