/*
 * Gathers the server endpoint addresses the app calls as string constants. Each one is formed by
 * appending an endpoint path to BASE_URL. The one exception is CHECKVERSION, which is written out
 * in full. The class has no methods and no mutable state, so other code simply reads these fields
 * when it builds requests. Editing BASE_URL moves every derived endpoint at once. Several
 * differently named fields end up as the same string and can be used interchangeably.
 */
package com.android.suitaqu.hancheng.commom.data;

/***
 * 连接数据
 */
public class RequestUrlCenter {
    /**
     * Ends with a slash because every derived constant appends a bare path with no leading slash.
     * Without it, a path such as "banner" would be glued straight onto the last segment of the
     * base.
     */
    public static final String BASE_URL = "https://city.travel.example/a/ios/";//外网

    /**
     * Absolute address, not built from BASE_URL, so it does not follow changes to BASE_URL.
     */
    public static final String CHECKVERSION = "https://www.travel.example/a/ios/checkVersion"; //版本升级

    /**
     * These are constant expressions, so each field holds the fully joined string. A class that
     * reads one keeps its own copy of the value from when that class was built, so changing
     * BASE_URL also means rebuilding the classes that use it.
     */
    public static final String BANNER = BASE_URL + "banner"; //广告页

    public static final String MERCHANT = BASE_URL + "merchant"; //商家入驻

    public static final String TBSITE = BASE_URL + "tbSite"; //山海大同—调查问卷接口

    public static final String TBROUTESAVE = BASE_URL + "tbRouteSave"; //百山百水百庙-线路提交接口

    public static final String EVEENLIST = BASE_URL + "eventList"; //百山百水百庙-活动列表接口

    /**
     * ADDFOLLW, DELETEFOLLW and ISFOLLW (further down) form one follow group. Adding, removing and
     * checking a follow each go to their own path.
     */
    public static final String ADDFOLLW = BASE_URL + "addFollow"; //关注

    public static final String DELETEFOLLW = BASE_URL + "deleteFollow"; //取消关注

    public static final String REGISTER = BASE_URL + "register"; //用户注册接口

    public static final String LOGIN = BASE_URL + "login"; //用户登录接口

    public static final String UPLOADHEAD = BASE_URL + "uploadHeadImage"; //上传头像

    public static final String SAVEROUTECOMMENT = BASE_URL + "saveRouteComment"; //保存旅游线路评论

    /**
     * The MY*COMMENT endpoints are keyed by user, as "ByUserId" in their paths shows.
     * ROUNTCOMMENTLIST, GUIDECOMMENTLIST and SCENICCOMMENTLIST further down instead list the
     * comments of one route, guide or scenic spot.
     */
    public static final String MYROUTECOMMENT = BASE_URL + "getRouteCommentListByUserId"; //我的旅游线路评论

    public static final String SAVESCENICCOMMENT = BASE_URL + "saveScenicComment"; //保存景点评论

    public static final String MYSCENICCOMMENT = BASE_URL + "getScenicCommentListByUserId"; //我的景点评论

    public static final String SAVEGUIDECOMMENT = BASE_URL + "saveGuideComment"; //保存攻略评论

    public static final String MYGUIDECOMMENT = BASE_URL + "getGuideCommentListByUserId"; //我的攻略评论

    public static final String THIRDPARTYLOGIN = BASE_URL + "thirdPartyLogin"; //第三方登录

    public static final String GETDIDAO = BASE_URL + "getDiDaoTypeList"; //随拍得道分类列表

    public static final String TIPS = BASE_URL + "scenicTip"; //购票须知接口

    public static final String PANORAMA360 = BASE_URL + "tbPanorama360List"; //360全景列表

    public static final String PANORAMA720 = BASE_URL + "tbPanorama720List"; //720全景列表

    public static final String ROUTELIST = BASE_URL + "routeList"; //精彩路线

    public static final String SCENICSPOTS = BASE_URL + "scenicSpots"; //景点推荐接口

    public static final String SCENICGUIDE = BASE_URL + "scenicGuide"; //景点导览接口

    public static final String SCENIC = BASE_URL + "scenic"; //寻落大同

    public static final String FUJIN = BASE_URL + "scenicfujin"; //景区附近

    public static final String SCENICPHOTO = BASE_URL + "scenicPhoto"; //随拍分享

    /**
     * Scenic spots, routes and guides each have their own isZanOrCollectOf path: this one,
     * CHECKPRAISEOFCOLLECTION and CHECKSTARATEGYZANOFSHOUCANG. Only the suffix, which names the
     * item type, differs between them.
     */
    public static final String SCENICCOLLECTCHECK = BASE_URL + "isZanOrCollectOfScenic"; //检查是否点赞收藏

    public static final String SCENICCOLLECT = BASE_URL + "scenicCollect"; //景区收藏接口

    public static final String SCENICZAN = BASE_URL + "scenicZan"; //景区点赞接口

    public static final String INFOMAYTION = BASE_URL + "getArticleListByAreaId"; //动态资讯接口

    public static final String SEARCH = BASE_URL + "getScenicListByName"; //首页搜索

    public static final String ACTIVITY = BASE_URL + "getActivityList"; //活动列表接口

    public static final String GETALLGUIDE = BASE_URL + "getGuideListByUserId"; //个人中心的攻略接口 / 微信我的攻略接口

    public static final String ROUTEDETAIL = BASE_URL + "getRouteContentById"; //获取新版精品线路详情攻略——封装 / 微信精品路线详情e攻略——封装

    public static final String GUIDEDETAIL = BASE_URL + "getGuideContentById"; //获取攻略详情

    public static final String COMMENTLIST = BASE_URL + "findWriteComment"; //评论

    public static final String COMMENTSEND = BASE_URL + "userwritecomment"; //发表评论

    /**
     * PHOTOUPLOAD and UPLOAD both append "uploadSite", so the two fields are equal strings and
     * reach the same endpoint.
     */
    public static final String PHOTOUPLOAD = BASE_URL + "uploadSite"; //活动上传接口/提交索贴图片接口

    public static final String UPLOAD = BASE_URL + "uploadSite"; //上传接口

    public static final String HOTLIST = BASE_URL + "getTbHotListByAreaId"; //美食/娱乐

    public static final String DIDAOPHONELIST = BASE_URL + "getDiDaoPhotoListById"; //随拍得道图——封装

    public static final String DIDAO = BASE_URL + "getDiDaoListById"; //获取随拍得道

    /**
     * Appends the same path as YINGXIANG below, so VIDEOS and YINGXIANG are equal strings.
     */
    public static final String VIDEOS = BASE_URL + "getYingxiangListByAreaId"; //寻落大同——视频

    public static final String RURAL = BASE_URL + "getCountryList"; //寻落大同——乡村列表接口

    public static final String CULTURE = BASE_URL + "getCultureListByAreaId"; //非物质文化遗产

    public static final String YINGXIANG = BASE_URL + "getYingxiangListByAreaId"; //大同影像

    public static final String NEARLIST = BASE_URL + "getNearListById"; //吃住行列表接口

    public static final String NEARMENU = BASE_URL + "getNearMenuByAreaId"; //吃住菜单接口

    public static final String ABOUTINFO = BASE_URL + "aboutinfo"; //关于我们接口

    public static final String CHANGENAME = BASE_URL + "changename"; //修改账户的用户信息接口

    public static final String CHANGEPASS = BASE_URL + "changepass"; //修改密码接口

    public static final String CHANGEPEMAIL = BASE_URL + "changeemail"; //修改邮箱接口

    public static final String CHANGEPHONE = BASE_URL + "changephone"; //修改手机号码接口

    public static final String MYFOUTELIST = BASE_URL + "getRouteListByUserId"; //我的线路列表

    public static final String LOCALHOTSCENIC = BASE_URL + "getScenicSpotsNearListById"; //附近热门景点信息列表接口

    public static final String SCENICDETAILBYID = BASE_URL + "getScenicDetailById"; //通过景区ID查询景区关联的多媒体表中的信息

    public static final String AREALIST = BASE_URL + "getAreaList"; //地区列表

    public static final String AREABYNAME = BASE_URL + "getAreaByName"; //通过区域名字获取ID

    public static final String FINDLIST = BASE_URL + "getFindList"; //发现列表

    /**
     * ROUNTCOMMENTLIST and ROUTECOMMENT further down share the getRouteCommentListByRouteId path,
     * so either name yields the same address.
     */
    public static final String ROUNTCOMMENTLIST = BASE_URL + "getRouteCommentListByRouteId"; //查询某条线路下的评论

    public static final String GUIDECOMMENTLIST = BASE_URL + "getGuideCommentListByGuideId"; //查询攻略下的评论

    public static final String SCENICCOMMENTLIST = BASE_URL + "getScenicCommentListByScenicId"; //查询景点下的评论

    public static final String CHECKPRAISEOFCOLLECTION = BASE_URL + "isZanOrCollectOfRoute"; //检查精彩线路点赞收藏状态

    public static final String CHECKSTARATEGYZANOFSHOUCANG = BASE_URL + "isZanOrCollectOfGuide"; //检查精品攻略点赞收藏状态

    public static final String GUIDESAVE = BASE_URL + "wxGuideSave"; //我也开始写攻略

    /**
     * GUIDEZAN and ZANGUIDE carry the same comment but append different paths, "wxGuideZan" and
     * "zanGuide". The name a caller picks therefore decides which endpoint is hit.
     */
    public static final String GUIDEZAN = BASE_URL + "wxGuideZan"; //攻略点赞

    public static final String ZANGUIDE = BASE_URL + "zanGuide"; //攻略点赞

    /**
     * DELETEZAN has no item type in its path, unlike the type-specific like endpoints around it.
     * The path alone does not show which items it applies to.
     */
    public static final String DELETEZAN = BASE_URL + "deleteZan"; //取消点赞

    public static final String GUIDECOLLECT = BASE_URL + "wxGuideCollect"; //攻略收藏

    public static final String ROUTECOMMENT = BASE_URL + "getRouteCommentListByRouteId"; //线路评论

    public static final String ROUTEPRAISE = BASE_URL + "wxRouteZan"; //精彩线路点赞

    public static final String ROUTECOLLECT = BASE_URL + "wxRouteCollect"; //精彩线路收藏

    /**
     * These three collect lists are all keyed by user id and differ only in the item type: route,
     * scenic spot or guide.
     */
    public static final String ROUTECOLLECTLIST = BASE_URL + "getRouteCollectListByUserId"; //线路收藏列表

    public static final String SCENERYCOLLECTLIST = BASE_URL + "getScenicCollectListByUserId"; //景点收藏列表

    public static final String STRATEGYCOLLECTLIST = BASE_URL + "getGuideCollectListByUserId"; //攻略收藏列表

    /**
     * From here on the constants are not separated by blank lines, but each one still follows the
     * same BASE_URL plus path rule.
     */
    public static final String PARTICIPATELIST = BASE_URL + "getActivitySignList"; //已参与活动列表
    public static final String ACTIVITYDETAIL = BASE_URL + "getActivityDetail"; //活动详情接口
    public static final String VOTE = BASE_URL + "activityVote"; //活动投票接口
    public static final String MANPIAO = BASE_URL + "tbGateList"; //漫票接口
    public static final String FEEDBACK = BASE_URL + "feedback"; //反馈接口
    public static final String MESSAGEDETAIL = BASE_URL + "updateMessageReadCount"; //更新消息已读状态

    public static final String ZHINENGDAOYOU = BASE_URL + "zhinengdaoyouList"; //智能导游接口
    public static final String YUYINJIANGJIE = BASE_URL + "yuyinjiangjieList"; //语音讲解接口
    public static final String TOGMYCART = BASE_URL + "toMyCart"; //去往我的购物车
    public static final String TOMYORDER = BASE_URL + "toMyOrder"; //去往我的订单
    public static final String FINDHOT = BASE_URL + "findHot"; //发现热门接口
    public static final String FINDSCENIC = BASE_URL + "findScenicList"; //发现景区列表
    public static final String FINDNEW = BASE_URL + "findNew"; //发现最新接口
    public static final String TYPEANDTAG = BASE_URL + "getRouteTypeAndTag"; //线路标签和分类
    public static final String ORDERDETAIL = BASE_URL + "getOrderDetail"; //获取订单详情
    /**
     * The cart endpoints (save, update quantity, delete) and the order endpoints (create, submit,
     * cancel) are each a separate path. Nothing in this class fixes the order in which callers use
     * them.
     */
    public static final String SAVECART = BASE_URL + "saveCart"; //保存购物车
    public static final String DELETECART = BASE_URL + "deleteCart"; //删除购物车
    public static final String UPDATEPRODUCTCART = BASE_URL + "updateCartProductNum"; //修改购物车产品数量
    public static final String CREATEORDER = BASE_URL + "createOrder"; //创建订单
    public static final String SUBORDER = BASE_URL + "subOrder"; //提交订单
    public static final String CANCELORDER = BASE_URL + "cancelOrder"; //取消订单接口
    public static final String ISFOLLW = BASE_URL + "isFollow"; //通过景点ID查询是否关注
    public static final String UPDATECITY = BASE_URL + "updateProvinceAndCity";//更新用户选择的省市

    /**
     * HOMEPAGE and the endpoints after it are built the same way. SITESAVE has no comment, so its
     * path is the only hint to what it is for.
     */
    public static final String HOMEPAGE = BASE_URL + "hanchengHomePage";//首页
    public static final String GETUSERINFO = BASE_URL + "info";//获取用户信息
    public static final String LOCALGUIDE = BASE_URL + "localGuide";//精品攻略
    public static final String SITESAVE = BASE_URL + "siteSave";
    public static final String USERWRITE = BASE_URL + "userwrite";//用户笔记
    public static final String USERWRITEZAN = BASE_URL + "userwritezan";//用户笔记点赞

}
