package com.qihoo.tv.remotecontrol.framework.remotesocket;

import com.google.gson.Gson;

/**
 * Each '#'-terminated JSON message from the TV is read into one instance by Gson. Field names must
 * match the JSON keys, so renaming a field changes what is read.
 */
public class SocketCMD {
    /**
     * Reads one piece of a '#'-split message. A piece without both braces (an empty or partial
     * one) is skipped: it gives null and never reaches Gson.
     */
    public static SocketCMD parse(String piece) {
        if (piece.contains("{") && piece.contains("}")) {
            return new Gson().fromJson(piece, SocketCMD.class);
        }
        return null;
    }

    //==========SOCKET指令码==========START
    public static final int CODE_DISCON = 1000;//断开连接
    public static final int CODE_CONN = 1001;//连接
    public static final int CODE_ALIVE = 1002;//保持连接

    public static final int CODE_INSTALL = 1003;//安装APP
    public static final int CODE_OPEN = 1004;//打开APP
    public static final int CODE_HAVEUPDATE = 1005;//版本有更新
    public static final int CODE_UNINSTALL = 1006;//卸载APP
    public static final int CODE_UPDATE = 1007;//更新APP

    public static final int CODE_PLAY = 2004;//播放节目

    //---------CONN请求码--------START
    public static final int RECONN_REQ = 2;//重连申请
    /**
     * Reply type for CODE_CONN. The read thread sends such a reply to onCommand, not onConnect.
     * RECONN_REQ (2) is the type that sendReconnect sends.
     */
    public static final int RECONN_RES = 4;//重连成功
    //---------CONN请求码--------END

    //---------INSTALL结果码--------START
    public static final int INSTALL_RLT_REQ =10;//申请成功
    /**
     * INSTALL and PLAY result codes share the values 10, 20, 40 and 200, so a value only has
     * meaning together with its command code.
     */
    public static final int INSTALL_RLT_DOWN =20;//正在下载
    public static final int INSTALL_RLT_INSTALL =30;//下载完成安装中
    public static final int INSTALL_RLT_FAILD =40;//下载或安装失败
    public static final int INSTALL_RLT_SUC=200;//安装成功
    public static final int INSTALL_RLT_PAUSE=50;//下载停止
    //---------INSTALL结果码--------END

    //---------PLAY结果码--------START
    public static final int PLAY_RLT_SENDING =10;//数据发送中
    public static final int PLAY_RLT_COMPLETE =20;//数据发送完成
    public static final int PLAY_RLT_FAIL=40;//数据发送失败
    public static final int PLAY_RLT_SUC=200;//数据发送成功
    //---------PLAY结果码--------END

    //==========SOCKET指令码==========END


    //基本字段 START
    public int code;
    /**
     * Declared as int, so a non-numeric "type" in the JSON makes Gson throw.
     */
    public int type;
    public String appid;
    public String apppkgname;
    public String pkgname;
    public String cid;
    public String cname;
    public String msg;
    public String action;
    public int rlt;
    public String version;
    public int versioncode;
    //基本字段 END

    public SocketCMD(int code, int type, String action) {
        // Only code, type and action are set here. Every other field stays null or 0.
        this.code = code;
        this.type = type;
        this.action = action;
    }


    /////////////////////////
    //所有CMD列表在此列出如下

    //步骤0，强制断开连接
    //    {
    //        code:1000,
    //        type:0,
    //        action:"disconn"
    //    }

    //步骤1，申请连接
    //CONN，请求连接TV端
    //{
    //      code:1001,
    //      type:0,
    //      action:"connect"
    //}

    //步骤2，连接上TV端后，进行心跳发送
    //    {
    //      code:1002,
    //      type:0,
    //      action:"isalive"
    //    }

    //步骤3，安装APP
    //CMD_INSTALL
    //	{
    //		code: 1003,
    //		type:0,
    //		action:"installapp"
    //		appid: "xxxxxxx",
    //		md5: "xxxxx",
    //	}

    //步骤4，打开APP
    //CMD_OPEN
    //	{
    //		code: 1004,
    //		type:0,
    //		action:"openapp"
    //		pkgname: "xxxxxxx"
    //		cname:"xxxxxx"
    //    }

    //步骤5，播放媒资
    //CMD_PLAY
    //	{
    //		code: 2004,
    //		type:0，分类视频
    //		action:"playmovie"
    //		cid: "xxxxxxx" （CID/节目ID）
    //		cname: "xxxxxx" （电影名）
    //		cate: "xxxxxxx" （分类）
    //		cover: "xxxxxxxxx" （图片）
    //	}
}
