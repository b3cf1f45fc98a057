/*
 * Keeps the server's base address, the relative endpoint paths used for requests and one absolute
 * image address.
 */
package com.pellebex.aplus.constant;

public class ConstantHttpUrl {
    /**
     * HOST ends with a slash and the paths below start without one, so joining HOST and a path
     * yields exactly one slash between them.
     */
    public static final String HOST="http://203.0.113.10:8091/aplusPhone/";


    /**
     * These three share one download endpoint and differ only by the fileType query value: 2, 1
     * and 3.
     */
    public static final String DOWNFILE = "file/downFile?fileType=2";
    public static final String ICONURL  = "file/downFile?fileType=1";
    public static final String ACTIVITIESURL="file/downFile?fileType=3";
    public static final String CHECKVERSION="version/checkVersion";
    public static final String JIFENSHARE="user/share";
    public static final String SHORTMESSAGE="sms/shortMessage";
    public static final String UNIT="knowledgePoint/units";
    public static final String KNPOINT="knowledgePoint/knowledgePoints";
    public static final String MD5="knowledgePoint/isUpdate";
    public static final String CHOOSEMOBILE="user/chooseMobile";
    public static final String CHOOSENICKNAME="user/chooseNickName";
    public static final String CHOOSENET="user/chooseNet";
    public static final String CHOOSESEX="user/chooseSex";
    public static final String ACTIVITYLIST="activity/activityList";
    public static final String LOGIN="user/userLogin";
    public static final String SIGN="user/userSign";
    public static final String FEEDBACK="feedBack/userFeedBack";
    public static final String BINDING="user/binding";
    public static final String BUYKNOWLEDGEPOINTS="knowledgePoint/buyKnowledgePoints";
    public static final String LOGINOUT = "user/loginOut";
    public static final String UPUSERIMAGE="file/upUserImage";

    /**
     * Absolute rather than relative to HOST; ProtocolWebActivity uses it as the share image.
     */
    public static final String APLUSICON= "http://image.example/2017/6/26/_j4dj5osz_235214.png?imageView2/1/w/500/h/500";
}
