package com.zalroren.base.exceptions;

import com.zalroren.base.multilingual.MLString;
import com.zalroren.base.multilingual.ResListResourceBundle;

public class DataExceptionResourceBundle_zh extends ResListResourceBundle {

	static final private Object[][] entries = {
										{ "ConnectionFailure", MLString.define("数据库连接错误", 304)},
										{ "StatementError", MLString.define("数据库操作语句错误", 304)},
										{ "ResultError", MLString.define("数据库操作结果错误", 304)},
										{ "SQLError", MLString.define("数据库找不到相应的记录", 304)},

										{ "FunctionalFailure", MLString.define("数据库操作错误", 304) },
										{ "UnqualifiedSuccessfulCompletion", MLString.define("不合要求的成功完成", 304) },
										{ "Warning", MLString.define("警告", 304) },

										{ "NoData", MLString.define("没有数据", 304) },
										{ "DynamicSQLError", MLString.define("动态SQL错误", 304) },
										{ "ConnectionException", MLString.define("连接错误", 304) },
										{ "TriggeredActionException", MLString.define("触发动作错误", 304) },
										{ "FeatureNotSupported", MLString.define("不支持的特征", 304) },
										{ "InvalidToken", MLString.define("无效标记", 304) },
										{ "CardinalityViolation", MLString.define("Cardinality Violation", 304) },
										{ "DataException", MLString.define("数据错误", 304) },
										{ "ConstraintViolation", MLString.define("约束条件冲突", 304) },
										{ "InvalidCursorState", MLString.define("无效指针状态", 304) },
										{ "InvalidTransactionState", MLString.define("无效交易状态", 304) },
										{ "InvalidSQLStatementIdentifier", MLString.define("无效SQL语句标识符", 304) },
										{ "InvalidAuthorizationSpecification", MLString.define("无效授权说明", 304) },
										{ "InvalidTransactionTermination", MLString.define("无效交易终结", 304) },
										{ "InvalidConnectionName", MLString.define("无效连接名字", 304) },
										{ "InvalidCursorName", MLString.define("无效指针名字", 304) },
										{ "ExternalFunctionException", MLString.define("外部功能错误", 304) },
										{ "ExternalFunctionCallException", MLString.define("外部功能调用错误", 304) },
										{ "TransactionRollback", MLString.define("交易Rollback", 304) },
										{ "SyntaxErrorOrAccessRuleViolation", MLString.define("语法错误或存取规则冲突", 304) },
										{ "WithCheckOptionViolation", MLString.define("WITH CHECK OPTION 冲突", 304) },
										{ "JavaDDL", MLString.define("Java DDL", 304) },
										{ "InvalidApplicationState", MLString.define("无效应用状态", 304) },
										{ "SQLOrProductLimitExceeded", MLString.define("超过SQL或产品限制", 304) },
										{ "ObjectNotInPrerequisiteState", MLString.define("对象不在预先状态", 304) },
										{ "MiscellaneousSQLOrProductError", MLString.define("其他SQL或产品错误", 304) },
										{ "ResourceNotAvailableOrOperatorIntervention", MLString.define("资源不可存取或人为操作", 304) },
										{ "SystemError", MLString.define("系统错误", 304) },
										{ "UnknownException", MLString.define("未知错误", 304) },
	};

	protected Object[][] getContents() {
		return entries;
	}
}
