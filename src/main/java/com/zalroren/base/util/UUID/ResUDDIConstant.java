/*
 * Holds shared constants in an interface with no methods: message part keys, UDDI keys and account
 * names, resource labels, tree type codes, session attribute keys and language codes. Each field
 * is implicitly static and final, so the String and int values are compile-time constants that
 * callers inline, and changing one needs those callers recompiled.
 */
package com.zalroren.base.util.UUID;

public interface ResUDDIConstant {
	public static final String HEAD ="head";
    //主体报文体
    public static final String CONTENT ="content";
	 //UDDI UUID前缀
	public static final String RES_UUID_PREFIX = "uuid:";
     //InfoMatic 注册后的Key
    public static final String RES_UUID = "uuid:9A5BEE54-2FDD-477D-875C-6F1808C196E2";

    /**
     * WSDL_TYPE_UUID and RES_TYPE_UUID differ only in their last character, so an edit to either
     * must keep them distinct; like RES_UUID, both start with RES_UUID_PREFIX.
     */
    public static final String WSDL_TYPE_UUID="uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4";
    

    //InfoMatic-UDDI认证的用户名
    public static final String RES_AUTHORIZED_NAME = "uddi_user";
    //InfoMatic-UDDI认证的密码
    public static final String RES_PUBLISHER_ID = "PUBLISHER_ID_PLACEHOLDER";
    public static final String RES_OPERATOR = "example_operator";

    
    
//InfoMatic-UDDI 资源类型的Key
    public static final String RES_TYPE_UUID = "uuid:C1ACF26D-9672-4404-9D70-39B756E62AB5";
    /**
     * Each of the three resource kinds pairs a key, equal to its constant name, with the display
     * name on the next line.
     */
    public static final String RES_TMODEL = "RES_TMODEL";
    public static final String RES_TMODEL_NAME ="Infomatic 元服务资源";

    public static final String RES_PROVIDER = "RES_PROVIDER";
    /**
     * Same text as INFOMATIC_SERVICE_DISPlAY, but the two are separate constants, so changing one
     * label leaves the other as it is.
     */
    public static final String RES_PROVIDER_NAME = "Infomatic服务";

    public static final String RES_CONSUMER = "RES_CONSUMER";
    public static final String RES_CONSUMER_NAME = "服务代理";
    
    
    public static final String ACCESSPOINT_ENDPOINT="endPoint";
    public static final String ACCESSPOINT_RES_MQ="Infomatic访问点";
//=================================================================================
    //业务URL的使用类型
    public static final String BUSINESS_URL_USETYPE ="homepage";

    //业务节点显示值
    public static final String BUSINESS_TYPE_NAME="business";
    /**
     * 约束数据模型节点显示值
     */
    public static final String TMODEL_TYPE_NAME="tmodel";
    /**
     * 服务节点显示值
     */
    public static final String SERVICE_TYPE_NAME="service";
    /**
     * 绑定节点显示值
     */
    public static final String BINDING_TYPE_NAME="binding";
    
    /**
     * repository文件夹名称
     */
    public static final String REPOSITORY_PATH="repository/";
    /**
     * infomatic服务树类型
     */
    public static final int INFOMATIC_SERVICE = 1;
    /**
     * web服务树类型
     */
    public static final int WEB_SERVICE = 2;
    /**
     * infomatic和web状态区分类型
     */
    public static final int INFOMATIC_SERVICE_TREE = 1;
    /**
     * Service type codes and tree type codes share the values 1 and 2, so an int alone does not
     * show which set it came from.
     */
    public static final int WEB_SERVICE_TREE = 2;

    public static final String INFOMATIC_SERVICE_DISPlAY = "Infomatic服务";
    public static final String WEB_SERVICE_DISPlAY = "Web服务";

    /**
     * 模块1
     */
    public static final String INFOMATIC_MODULE = "infomatic";
    /**
     * 模块2
     */
    public static final String WEB_SERVICE_MODULE = "webservice";
    /**
     * 存值session KEY
     */
    public static final String CURRENT_MODULE_SESSION_KEY="CURRENT_MODULE_SESSION_KEY";
    /**
     * 存值session KEY
     */
    public static final String CURRENT_CONTENT_SESSION_KEY="CURRENT_CONTENT_SESSION_KEY";

    public static final String CURRENT_KEY_SESSION_KEY="CURRENT_KEY_SESSION_KEY";

    /**
     * Unlike the CURRENT_ keys, whose values repeat their names, these four values drop the
     * _SESSION_KEY suffix.
     */
    public final static String CUR_BIND_SESSION_KEY="CUR_BIND";
    
    public final static String CUR_TMODEL_SESSION_KEY="CUR_TMODEL";
    
    public final static String CUR_SERVICE_SESSION_KEY="CUR_SERVICE";
    
    public final static String CUR_BUSINESS_SESSION_KEY="CUR_BUSINESS";
    
    /**
     * DEFULAT_ZH_CN_LANG joins language and country with an underscore, the form
     * java.util.Locale.toString() gives.
     */
    public final static String DEFULAT_LANG_CODE="en";
    
    public final static String DEFULAT_ZH_LANG="zh";
    
    public final static String DEFULAT_ZH_CN_LANG="zh_CN";
}
