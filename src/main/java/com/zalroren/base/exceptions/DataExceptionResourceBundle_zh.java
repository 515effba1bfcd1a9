/*
 * Supplies the Chinese texts for the data-access and SQL error message keys that
 * DataExceptionFactoryImpl defines. Each key is paired with an MLString built by MLString.define
 * and flagged TRANSLATED. The whole table is handed to the ResListResourceBundle base through
 * getContents.
 */
package com.zalroren.base.exceptions;

import com.zalroren.base.multilingual.MLString;
import com.zalroren.base.multilingual.ResListResourceBundle;

/**
 * The zh suffix marks this as the Chinese variant of the DataExceptionResourceBundle family.
 * TRANSLATED is used unqualified, so it comes from the superclass or one of its interfaces.
 */
public class DataExceptionResourceBundle_zh extends ResListResourceBundle {

	/**
	 * Each row is a two-element pair whose key is a DataExceptionFactoryImpl constant and whose
	 * value is an MLString. A new message key needs both the constant in DataExceptionFactoryImpl
	 * and a matching row here. The table is static, so all instances of this bundle share the one
	 * array.
	 */
	static final private Object[][] entries = {
										{ DataExceptionFactoryImpl.ML_DATAEXCEPTION_CONNECTION_FAILURE, MLString.define("数据库连接错误", TRANSLATED)},
										{ DataExceptionFactoryImpl.ML_DATAEXCEPTION_STATEMENT_ERROR, MLString.define("数据库操作语句错误", TRANSLATED)},
										{ DataExceptionFactoryImpl.ML_DATAEXCEPTION_RESULT_ERROR, MLString.define("数据库操作结果错误", TRANSLATED)},
										{ DataExceptionFactoryImpl.ML_DATAEXCEPTION_SQL_ERROR, MLString.define("数据库找不到相应的记录", TRANSLATED)},

										{ DataExceptionFactoryImpl.ML_DATAEXCEPTION_FUNCTIONAL_FAILURE, MLString.define("数据库操作错误", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_UNQUALIFIED_SUCCESSFUL_COMPLETION, MLString.define("不合要求的成功完成", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_WARNING, MLString.define("警告", TRANSLATED) },

										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_NO_DATA, MLString.define("没有数据", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_DYNAMIC_SQL_ERROR, MLString.define("动态SQL错误", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_CONNECTION_EXCEPTION, MLString.define("连接错误", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_TRIGGERED_ACTION_EXCEPTION, MLString.define("触发动作错误", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_FEATURE_NOT_SUPPORTED, MLString.define("不支持的特征", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_TOKEN, MLString.define("无效标记", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_CARDINALITY_VIOLATION, MLString.define("Cardinality Violation", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_DATA_EXCEPTION, MLString.define("数据错误", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_CONSTRAINT_VIOLATION, MLString.define("约束条件冲突", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_CURSOR_STATE, MLString.define("无效指针状态", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_TRANSACTION_STATE, MLString.define("无效交易状态", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_SQL_STATEMENT_IDENTIFIER, MLString.define("无效SQL语句标识符", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_AUTHORIZATION_SPECIFICATION, MLString.define("无效授权说明", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_TRANSACTION_TERMINATION, MLString.define("无效交易终结", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_CONNECTION_NAME, MLString.define("无效连接名字", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_CURSOR_NAME, MLString.define("无效指针名字", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_EXTERNAL_FUNCTION_EXCEPTION, MLString.define("外部功能错误", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_EXTERNAL_FUNCTION_CALL_EXCEPTION, MLString.define("外部功能调用错误", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_TRANSACTION_ROLLBACK, MLString.define("交易Rollback", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_SYNTAX_ERROR_OR_ACCESS_RULE_VIOLATION, MLString.define("语法错误或存取规则冲突", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_WITH_CHECK_OPTION_VIOLATION, MLString.define("WITH CHECK OPTION 冲突", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_JAVA_DDL, MLString.define("Java DDL", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_APPLICATION_STATE, MLString.define("无效应用状态", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_SQL_OR_PRODUCT_LIMIT_EXCEEDED, MLString.define("超过SQL或产品限制", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_OBJECT_NOT_IN_PREREQUISITE_STATE, MLString.define("对象不在预先状态", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_MISCELLANEOUS_SQL_OR_PRODUCT_ERROR, MLString.define("其他SQL或产品错误", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_RESOURCE_NOT_AVAILABLE_OR_OPERATOR_INTERVENTION, MLString.define("资源不可存取或人为操作", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_SYSTEM_ERROR, MLString.define("系统错误", TRANSLATED) },
										{ DataExceptionFactoryImpl.ML_UNKNOWN_EXCEPTION, MLString.define("未知错误", TRANSLATED) },
	};

	/**
	 * Hands back the shared static array itself rather than a copy, so any caller that writes into
	 * it changes the table for every instance.
	 */
	protected Object[][] getContents() {
		return entries;
	}
}
