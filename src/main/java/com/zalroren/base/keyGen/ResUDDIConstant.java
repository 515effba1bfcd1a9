/*
 * Holds shared constants for UDDI-style registry entries: UUID identifiers, publisher and operator
 * names, display labels, entity type names, service kind codes, module names and session keys. As
 * interface fields they are all implicitly public static final, so any class can read them by
 * name.
 */
package com.zalroren.base.keyGen;

public interface ResUDDIConstant {
    public static final String HEAD = "head";
    public static final String CONTENT = "content";

    /**
     * This prefix matches the leading "uuid:" of RES_UUID, WSDL_TYPE_UUID and RES_TYPE_UUID.
     */
    public static final String RES_UUID_PREFIX = "uuid:";
    public static final String RES_UUID = "uuid:9A5BEE54-2FDD-477D-875C-6F1808C196E2";
    /**
     * WSDL_TYPE_UUID and RES_TYPE_UUID differ only in their last character.
     */
    public static final String WSDL_TYPE_UUID = "uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4";

    /**
     * The authorized name and the publisher id share one value.
     */
    public static final String  RES_AUTHORIZED_NAME = "ressoa";
    public static final String  RES_PUBLISHER_ID = "ressoa";

    public static final String RES_OPERATOR  = "exampleoperator";
    public static final String RES_TYPE_UUID = "uuid:C1ACF26D-9672-4404-9D70-39B756E62AB5";
    public static final String RES_TMODEL  = "RES_TMODEL";
    public static final String RES_TMODEL_NAME = "Infomatic 元服务资源";

    public static final String RES_PROVIDER  = "RES_PROVIDER";
    public static final String RES_PROVIDER_NAME = "Infomatic服务";

    public static final String RES_CONSUMER = "RES_CONSUMER";
    public static final String RES_CONSUMER_NAME = "服务代理";

    public static final String ACCESSPOINT_ENDPOINT = "endPoint";
    public static final String ACCESSPOINT_RES_MQ  = "Infomatic访问点";

    public static final String BUSINESS_URL_USETYPE ="homepage";

    public static final String BUSINESS_TYPE_NAME = "business";
    public static final String SERVICE_TYPE_NAME = "service";
    public static final String BINDING_TYPE_NAME = "binding";
    public static final String TMODEL_TYPE_NAME = "tmodel";

    /**
     * The trailing slash lets a name be appended directly, e.g. "repository/" + "a.wsdl" gives
     * "repository/a.wsdl".
     */
    public static final String REPOSITORY_PATH ="repository/" ;

    /**
     * These codes reuse the values 1 and 2 of the tree constants below, so an int alone does not
     * tell them apart.
     */
    public static final int INFOMATIC_SERVICE = 	  1;
    public static final int WEB_SERVICE =             2;

    public static final int INFOMATIC_SERVICE_TREE = 1;
    public static final int WEB_SERVICE_TREE =       2;
    public static final String INFOMATIC_SERVICE_DISPlAY = "Infomatic服务";
    public static final String WEB_SERVICE_DISPlAY = "Web服务";


    public static final String INFOMATIC_MODULE = "infomatic";
    public static final String WEB_SERVICE_MODULE = "webservice";

    public static final String CURRENT_MODULE_SESSION_KEY = "CURRENT_MODULE_SESSION_KEY";
    public static final String CURRENT_CONTENT_SESSION_KEY = "CURRENT_CONTENT_SESSION_KEY";
    public static final String CURRENT_KEY_SESSION_KEY = "CURRENT_KEY_SESSION_KEY";


    /**
     * Unlike the keys above, these values drop the _SESSION_KEY suffix of their constant names.
     */
    public static final String CUR_BIND_SESSION_KEY = "CUR_BIND";
    public static final String CUR_TMODEL_SESSION_KEY = "CUR_TMODEL";
    public static final String CUR_SERVICE_SESSION_KEY = "CUR_SERVICE";
    public static final String CUR_BUSINESS_SESSION_KEY = "CUR_BUSINESS";


}
