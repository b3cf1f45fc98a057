/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so Retrofit generates the
 * implementation from the annotations. Each method returns a Call that must be executed or
 * enqueued before any request is sent. Relative paths are resolved against the base URL configured
 * on the Retrofit builder, while downFile takes its full address at call time through @Url.
 * FormUrlEncoded POSTs send their @Field values as form fields, and uploadMemberIcon sends
 * multipart parts. Most calls carry the session token as a field or query value. Methods typed
 * with a bean such as KNBean or BindingBean need a response converter registered on the builder,
 * whereas ResponseBody calls hand back the raw body for the caller to read and close.
 */
package com.pellebex.aplus.retrofit;

import com.pellebex.aplus.netbean.ActivitiesTwoBean;
import com.pellebex.aplus.netbean.BindingBean;
import com.pellebex.aplus.netbean.BreakBean;
import com.pellebex.aplus.netbean.CheckVersionBean;
import com.pellebex.aplus.netbean.IconBean;
import com.pellebex.aplus.netbean.KNBean;
import com.pellebex.aplus.netbean.LoginBean;
import com.pellebex.aplus.netbean.ShareBean;
import com.pellebex.aplus.netbean.SignBean;
import com.pellebex.aplus.netbean.UnitBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Description: api接口
 */
public interface CommonApi {
   //版本更新
   @GET("version/checkVersion")
   Call<CheckVersionBean> CHECKVERSION(@Query("deviceSystem") String deviceSystem, @Query("systemType") String systemType, @Query("version") String version);

   //第三方登录
   @FormUrlEncoded
   @POST("user/userLogin")
   Call<LoginBean> login(@Field("userName") String userName, @Field("registerType") int registerType,
                                  @Field("token") String token, @Field("loginSystemType") int loginSystemType, @Field("platformId") int platformId, @Field("deviceId") String deviceId);
   //用户签到
      @FormUrlEncoded
   @POST("user/userSign")
   Call<SignBean> sign(@Field("token") String token);
    //意见反馈
   @FormUrlEncoded
   @POST("feedBack/userFeedBack")
   Call<ResponseBody> feedback(@Field("message") String message, @Field("token") String token);
   //用户绑定
   @FormUrlEncoded
   @POST("user/binding")
   Call<BindingBean> binding(@Field("token") String token, @Field("tencentToken") String tencentToken,@Field("registerType") int registerType,
                             @Field("bindingId") String bindingId);
   //用户登出
   @FormUrlEncoded
   @POST("user/loginOut")
   Call<ResponseBody> loginOut(@Field("token") String token);
   //修改性别
   @FormUrlEncoded
   @POST("user/chooseSex")
   Call<ResponseBody> chooseSex(@Field("token") String token, @Field("sex") int sex);

   //修改昵称
   @FormUrlEncoded
   @POST("user/chooseNickName")
   Call<ResponseBody> chooseNickName(@Field("token") String token, @Field("nickName") String nickName);

   //上传 用户头像
   @Multipart
   @POST("file/upUserImage")
   Call<IconBean> uploadMemberIcon(@Part MultipartBody.Part photo, @Part("token") RequestBody token, @Part("avatarId") RequestBody avatarId);
   //选择移动网络
   @FormUrlEncoded
   @POST("user/chooseNet")
   Call<ResponseBody> chooseNet(@Field("token")String token,@Field("mobileNet")int net);


//获取验证码
   @GET("sms/shortMessage")
   Call<ResponseBody> shortMessage(@Query("token")String token,@Query("template")String template,@Query("mobile")String mobile);
   //更换手机
   @FormUrlEncoded
   @POST("user/chooseMobile")
   Call<BindingBean> chooseMobile(@Field("token") String token, @Field("mobile") String mobile, @Field("ranNum") String ranNum);

   //社区页面 活动列表
   @GET("activity/activityList")
   Call<ActivitiesTwoBean> ACTIVITYLIST(@Query("token") String token, @Query("downTime") String downTime);
   //分享积分
   @FormUrlEncoded
   @POST("user/share")
   Call<ShareBean> jifenShare(@Field("token") String token, @Field("shareType") int shareType, @Field("shareChannel") int shareChannel);
   //同步获取单元
   @GET("knowledgePoint/units")
   Call<List<UnitBean>> units(@Query("subjectId")int subjectId, @Query("gradeId")int gradeId,@Query("token")String token,@Query("teachingMaterialId")int seq);

   //同步获取知识点
   @GET("knowledgePoint/knowledgePoints")
   Call<KNBean> knPoint(@Query("subjectId") int subjectId,@Query("gradeId") int gradeId,@Query("unitId") String unitId,
                            @Query("teachingMaterialId") int teachingMaterialId,@Query("downTime") String downTime,@Query("token") String token);

 //  md5验证同步知识点
      @GET("knowledgePoint/isUpdate")
    Call<ResponseBody> MD5(@Query("systemType")int systemType, @Query("fileMD5") String md5, @Query("token") String token, @Query("knowledgePointId") int pointId);
//下载

   @GET
   Call<ResponseBody> downFile(@Url()String url);

   //购买
   @FormUrlEncoded
   @POST("knowledgePoint/buyKnowledgePoints")
   Call<ResponseBody> buyKnowledgePoints(@Field("knowledgePointId") long knowledgePointId, @Field("token") String token);
   @GET("http://203.0.113.10:8094/aplusPhone/check/checkUpdate")
   Call<BreakBean> CHECKUPDATE();

 
}
