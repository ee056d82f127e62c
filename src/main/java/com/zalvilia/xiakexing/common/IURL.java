/*
 * Builds server endpoint URLs by joining the base from getURL with a path and query string.
 * Tokens, cities, ids and page numbers are concatenated in as given. A JVM system property can
 * replace the base for every getURL-based method, but not for myCode, which uses its own host.
 * POSTData, POSTDataStr and GetData pass these URLs to the shared GetJSONData instance. Each first
 * calls GetJSONData.getInstance(context), so any one of them also creates that instance.
 */
package com.zalvilia.xiakexing.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Map;

public class IURL {
	private static IURL instance = null;
	/**
	 * Default base address. Paths are appended with no separator, so it must end with a slash.
	 */
	private String URL = "https://203.0.113.10/index.php/mobile/";
	private String URLTool = "https://203.0.113.11/api/";

	/**
	 * Lazily creates the single instance. The method is synchronized, so concurrent first calls
	 * cannot create two.
	 */
	public static synchronized IURL getInstance() {
		if (instance == null) {
			instance = new IURL();
		}
		return instance;
	}

	public String getURL() {
		return System.getProperty("xiakexing.base.url", URL);
	}
	private String getVersionedURL(Context context) {
		return URL+"ver="+getVersionName(context);
	}
	/*area/qiandao?auth_token= 签到
	*/
	public String getSignInUrl(String token) {
		// For example, token abc gives base + area/qiandao?auth_token=abc.
		return getURL() + "area/qiandao?auth_token="+token;
	}
	/*area/uid?auth_token= 是否签到
	*/
	public String getUID(String token) {
		return getURL() + "area/uid?auth_token="+token;
	}
	/*appupdate/mobile_type?mobile_type=&auth_token=
	*/
	public String getPhoneMobile(String mobile,String token) {
		return getURL() + "appupdate/mobile_type?mobile_type=" + mobile+"&auth_token="+token;
	}
	//获取本机版本号
	public  String getVersionName(Context context) {
		PackageManager packageManager = null;
		PackageInfo packageInfo = null;
		String version = null;
		try {
			packageManager = context.getPackageManager();
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	/*
	 * login/login 登录
	 */
	public String LoginURL() {
		return getURL() + "login/login";
	}
	/*
	 * login/autoLogin?auth_token= 自动登录
	 */
	public String AutoLoginURL(String token) {
		return getURL() + "login/autoLogin?auth_token="+token;
	}

	/*
	 * user/register 注册
	 */
	public String RegisterURL() {
		return getURL() + "user/register";
	}
	
	/* auth_token用户令牌（对用户身份的验证）
	 * Post
	 * */
	public void POSTData(final Context context,String JSONDataUrl, final Map<String, String> paramters, final GetJSONCallBack callback){
		GetJSONData mGetJSONData = GetJSONData.getInstance(context);
		mGetJSONData.PostJSONByVolley(context, JSONDataUrl, paramters, callback);
	}

	/**
	 * Like POSTData, but the callback gets the reply text unparsed.
	 */
	public void POSTDataStr(final Context context,String JSONDataUrl, final Map<String, String> paramters, final GetJSONCallBackStr callback){
		GetJSONData mGetJSONData = GetJSONData.getInstance(context);
		mGetJSONData.PostJSONByVolleyStr(context, JSONDataUrl, paramters, callback);
	}

	/*
	 * Get
	 */
	public void GetData(Context context,String JSONDataUrl, GetJSONCallBack callback){
		GetJSONData mGetJSONData = GetJSONData.getInstance(context);
		mGetJSONData.getJSONByVolley(context, JSONDataUrl, callback);
	}

	public String getcode() {
		return getURL() + "mobilecaptcha/send";
	}  
	
	public String getpwd() {  
		return getURL()+"user/updatepassword"; 
	}
	
	/*
	 * 返回个人信息user/getuserinfo?auth_token= //用户信息
	 */
	public String InformationURL(String auth_token) {
		return getURL() + "user/getuserinfo?auth_token="+ auth_token;
	}

	/*
	 * user/updateIcon?auth_token= //修改头像
	 */
	public String updateIconURL(String token) {
		return getURL() + "user/updateIcon?auth_token="+token;
	}

	/*
	 * inform/getillegalinfo?auth_token=&page_num=&page= //获取自己收到的违章处罚信息
	 */
	public String Complain(String auth_token, int total, int page) {
		// total fills page_num and page fills page. For example, total 10 and page 2 end the URL
		// with &page_num=10&page=2.
		return getURL() + "inform/getillegalinfo?auth_token=" + auth_token
				+"&page_num="+total + "&page="+page;
	}
	
	/*
	 * inform/getmyillegalinfo?auth_token=&page_num=&page= //获取自己上传的违法侵权信息
	 */
	public String MyComplain(String auth_token, int total, int page) {
		return getURL() + "inform/getmyillegalinfo?auth_token=" + auth_token
				+"&page_num="+total + "&page="+page;
	}
	
	/*
	 * post/getUserPostList?auth_token=&page_num=&page= //获取自己上传的帖子
	 */
	public String myPublish(String auth_token, int total, int page) {
		return getURL() + "post/getUserPostList?auth_token=" + auth_token
				+"&page_num="+total+"&page="+page;
	}
	
	
	/*
	 * inform/uploading?auth_token=			//	上传信息接口
	 */
	public String UploadInformData(String token) {
		return getURL() + "inform/uploading?auth_token=" + token;
	}
	
	/*
	 * area/typelst?city= //获取不文明行为类型
	 */
	public String getillegaltypeUrl(String city) {
		return getURL() + "area/typelst?city="+city;
	}
	/*
	 * area/typelst_pz?city= //侵权行为
	 */
	public String infringetypeUrl(String city) {
		return getURL() + "area/typelst_pz?city="+city;
	}
	
	
	/*
	 * //上传内容接口
	 * post/post?auth_token=
	 */
	public String UploadUrl(String token) {
		return getURL() + "post/post?auth_token="+token;
	}
	/*
	 * post/getpostlist?page_num=&page=&auth_token= //帖子列表
	 */
	
	public String presentPlanUrl(int pagenum,int page,String token){
		return getURL() + "post/getpostlist?page_num="+pagenum+"&page="+page+"&auth_token="+token;
	}
	/*
	 * 反馈留言列表
	 */
	public String feedbackData(int page,String token){
		// Unlike the other paged lists, this one sends only page and no page_num.
		return getURL() + "feedback/lst?&auth_token="+token+"&page="+page;
	}
	/*
	 * 服务评价
	 */

	public String getevaluate(int pagenum,int page){
		// This URL carries no auth token, and it is logged before being returned.
		String url = getURL() + "evaluate/getevaluate?page_num="+pagenum+"&page="+page;
		L.i("presentPlanUrl="+url);
		return url;
	}
	
	/*
	 * 发送服务评价
	 */
	public String sendEvaluate(String token){
		return getURL() + "evaluate/evaluate?auth_token="+token;
	}
	/*
	 * //点赞后台添加接口
	 */
	public String  addlikeUrl(String token){
		return getURL() + "post/like?auth_token="+token;
	}
	/*使用帮助*
	 * */
	public String useGuideUrl(){		
				return getURL() + "help";
			}

	public String liabilityurl(){
		return getURL() + "duty";
	}

	public String feedbackUrl(String token){
		return getURL() + "feedback/feedback?auth_token="+token;
	}
	/*
	 *  post/share?id=
	 */
	public String share(String id){
		return getURL() + "post/share?id="+id;
	}
	
	/*user/updateInfo?auth_token=     修改个人信息
	 */
	public String changepersonal(String token){
		return getURL() + "user/updateInfo?auth_token="+token;
	}

	/*
	 * notice/getnotice?type=&city_name=&page_num=&page=
	 * 通知
	 */
	public String authorityUrl(String cityName, int type, int pagenum,int page) {		
			// type and the page values are numbers. cityName is inserted exactly as passed.
			String	url = getURL() + "notice/getnotice?type="+type+"&city_name="+cityName+"&page_num="+pagenum+"&page="+page;
			L.i("authorityUrl="+url);
			return url;
	}
	
	/*
	 * road/roadinfo
     * 当前行驶道路信息
	 */
	public String getRoadinfoUrl(){
		String url = getURL() + "road/roadinfo";
		L.i("getRoadinfoUrl="+url);
		return url;
	}

	/*
	 * message/getMessage?auth_token=&page_num=&page=
	 * 获取通知列表
	 */
	public String getMessageUrl(String token,int pagenum,int page){
		return getURL() + "message/getMessage?auth_token="+token+"&page_num="+pagenum+"&page="+page;
	}
	
	/*
	 * message/getUnreadNum?auth_token=
     * 获取未读消息数量
	 */
	public String getMessageNumUrl(String token){
		return getURL() + "message/getUnreadNum?auth_token="+token;
	}
	/*
	 * appupdate/updateInfo?type=
     * 获取软件版本信息
	 */
	public String getVersionUrl(int type){
		String url = getURL() + "appupdate/updateInfo?type="+type;
		L.i("getVersionUrl="+url);
		return url;
	}
	/**
	 * Calls updateInfo_two rather than updateInfo and adds the caller's version string, such as
	 * the value returned by getVersionName.
	 */
	public String getVersionUpdate(int type,String version){
		return getURL() + "appupdate/updateInfo_two?type="+type+"&app_versions="+version;
	}
	/*user/getinit?uid=&city_name=
	 * */
	public String startingUp(String city){
		// uid is always sent empty, so only the city identifies the request.
		String	url = getURL() + "user/getinit?uid=&city_name="+city;
		L.i("value="+url);
		return url;
	}
	/*message/yidu?auth_token=&pid=
	 * 信息已读
	 * */
	public String readMsgPen(String token,String id){
		return getURL() + "message/yidu?auth_token="+token+"&pid="+id;
	}
	/*
	/area/hongbao?id=0&city_name=&auth_token=
	获取红包列表
	 */
	public String getRedpacket(String cityName,String token){
		// id is fixed at 0 in every request.
		return getURL() + "area/hongbao?id=0&city_name="+cityName+"&auth_token="+token;
	}
	/*/area/qiang?auth_token=
	抢红包
	*/
	public String robRedpacket(String authToken){
		return getURL() + "area/qiang?auth_token="+authToken;
	}
	/*/area/qianbao?auth_token=
	我的钱包
	*/
	public String mYwallet(String authToken){
		return getURL() + "area/qianbao?auth_token="+authToken;
	}
	/*/area/tixian?auth_token=
	提现
	*/
	public String withdraw(String authToken){
		return getURL() + "area/tixian?auth_token="+authToken;
	}
	/*
	/user/up_shiming?auth_token= // 立即实名
	*/
	public String upRamename(String autoToken){
	return getURL() + "user/up_shiming?auth_token="+ autoToken;
	}
	/*/user/shiming?auth_token= // 实名图片上传
	*/
	public String ramename(String authToken){
		return getURL() + "user/shiming?auth_token="+authToken;
	}
	/*/tj.html?uid= // 邀请码
	*/
	public String myCode(String uid){
		// Uses a fixed host rather than getURL, so the base-URL property has no effect here.
		return "http://invite.example/tj.html?uid="+uid;
	}
	/* /inform/xkl_judge_new?auth_token=&city=  // 侠客令判断
*/
	public String xiekelingJudge(String city, String autoToken){
		// city is the first parameter, but in the query the token comes before the city.
		return getURL() + "inform/xkl_judge_new?auth_token="+autoToken+"&city="+city;
	}
	/*/hongbao_jl/xkbjl?page_num=&page=&auth_token= // 侠客令详情
*/
	public String xiakelingDetails(int pagenum,int page,String autoToken){
		return getURL() + "hongbao_jl/xkbjl?page_num="+pagenum+"&page="+page+"&auth_token="+autoToken;
	}
	/*/user/yzshiming?auth_token=
	判断用户是否实名
	*/
	public String isRamename(String authToken){		
		return getURL() + "user/yzshiming?auth_token="+authToken;
	}
	/*
	* 获取服务器时间
	* */
	public String time(){
	String url = getURL() + "area/time";
	L.i("value="+url);
	return url;
	}
	public String citykaitong(String city){
	String url = getURL() + "area/citykaitong?city="+city;
	L.i("value="+url);
	return url;
}
	/*
	* 紧急发布
	* */
	public String urgency(String city,String token){
		return getURL() + "user/jjfb?city_name="+city+"&auth_token="+token;
	}

	/*
	* post/yidu?auth_token=&pid=
	标记已读
	*/
	public String readMsg(String token,String id){
		return getURL() + "post/yidu?auth_token="+token+"&pid="+id;
	}
	/**
	 * Puts the integer into city_name, and logs a fixed message under the tag cityNum. For
	 * example, 5 gives user/getinit?city_name=5.
	 */
	public String getCity(int cityNum){
		Log.i("cityNum", "111111");
		return getURL() + "user/getinit?city_name="+cityNum;
	}

	public String getImg(){
		// The same endpoint as getCity, with city_name left empty.
		return getURL() + "user/getinit?city_name=";
	}

	public String getPolice(String token){
		return getURL() + "area/jiaojing?auth_token="+token;
	}

}
