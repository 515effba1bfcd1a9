/*
 * Turns a DataException into an ApplicationProcessingException whose KeyedErrorStatus names a
 * message group that the resource bundles translate. processException first sets the shared status
 * field, by grouping the error code in selectStatusByErrorCode or, for the sqlException code, by
 * the SQLState class in selectStatusBySqlState, and then buildDetails writes a text dump of the
 * error into that same status. The order matters because buildDetails reads status. As a
 * Multilingual implementation the class also tells the multilingual layer where its bundles are,
 * and their keys are the ML_ constants declared here.
 */
package com.zalroren.base.exceptions;

import com.zalroren.base.core.ResSystem;
import com.zalroren.base.multilingual.MLTable;
import com.zalroren.base.multilingual.Multilingual;
import com.zalroren.base.multilingual.ResListResourceBundle;
import com.zalroren.base.util.StringFunctions;

import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Translates DataExceptions to ApplicationProcessingExceptions. The resulting
 * exception carries a KeyedErrorStatus whose multilingual key is chosen from
 * the error code of the DataException (or, for wrapped SQLExceptions, from the
 * SQLState class), together with the details of the exception.
 */
public class DataExceptionFactoryImpl implements Multilingual {

	/**
	 * Working slot for the status under construction; it is null until the first call, and each
	 * processException call replaces it before handing it to the new exception, so it keeps the
	 * last status built.
	 */
	private KeyedErrorStatus status;

	/**
	 * Message keys passed to KeyedErrorStatus and used as keys in the bundle classes listed by
	 * getBundleClasses, so a changed value must be changed in those bundles too.
	 */
	public static final String ML_DATAEXCEPTION_CONNECTION_FAILURE = "ConnectionFailure";
	public static final String ML_DATAEXCEPTION_STATEMENT_ERROR = "StatementError";
	public static final String ML_DATAEXCEPTION_RESULT_ERROR = "ResultError";
	public static final String ML_DATAEXCEPTION_SQL_ERROR = "SQLError";
	public static final String ML_DATAEXCEPTION_FUNCTIONAL_FAILURE = "FunctionalFailure";

	/**
	 * Fallback key for any error code or SQLState class that matches none of the groups.
	 */
	public static final String ML_UNKNOWN_EXCEPTION = "UnknownException";

	// SQLState class codes
	private static final String classSuccessful = "00";
	/**
	 * Compared without regard to case against the SQLState class, so "0a" matches "0A".
	 */
	private static final String classWarning = "01";
	private static final String classNoData = "02";
	private static final String classDynamicSql = "07";
	private static final String classConnectionException = "08";
	private static final String classTriggeredAction = "09";
	private static final String classFeatureNotSupported = "0A";
	private static final String classInvalidToken = "0F";
	private static final String classCardinalityViolation = "21";
	private static final String classDataException = "22";
	private static final String classConstraintViolation = "23";
	private static final String classInvalidCursorState = "24";
	private static final String classInvalidTransactionState = "25";
	private static final String classInvalidStatementIdentifier = "26";
	private static final String classInvalidAuthorization = "28";
	private static final String classInvalidTransactionTermination = "2D";
	private static final String classInvalidConnectionName = "2E";
	private static final String classInvalidCursorName = "34";
	private static final String classExternalFunction = "38";
	private static final String classExternalFunctionCall = "39";
	private static final String classTransactionRollback = "40";
	private static final String classSyntaxError = "42";
	private static final String classWithCheckOption = "44";
	private static final String classJavaDDL = "46";
	private static final String classInvalidApplicationState = "51";
	private static final String classLimitExceeded = "54";
	private static final String classObjectNotPrerequisiteState = "55";
	private static final String classMiscellaneousError = "56";
	private static final String classResourceNotAvailable = "57";
	private static final String classSystemError = "58";

	/**
	 * One key per SQLState class above, chosen by selectStatusBySqlState.
	 */
	public static final String ML_SQLEXCEPTION_UNQUALIFIED_SUCCESSFUL_COMPLETION = "UnqualifiedSuccessfulCompletion";
	public static final String ML_SQLEXCEPTION_WARNING = "Warning";
	public static final String ML_SQLEXCEPTION_NO_DATA = "NoData";
	public static final String ML_SQLEXCEPTION_DYNAMIC_SQL_ERROR = "DynamicSQLError";
	public static final String ML_SQLEXCEPTION_CONNECTION_EXCEPTION = "ConnectionException";
	public static final String ML_SQLEXCEPTION_TRIGGERED_ACTION_EXCEPTION = "TriggeredActionException";
	public static final String ML_SQLEXCEPTION_FEATURE_NOT_SUPPORTED = "FeatureNotSupported";
	public static final String ML_SQLEXCEPTION_INVALID_TOKEN = "InvalidToken";
	public static final String ML_SQLEXCEPTION_CARDINALITY_VIOLATION = "CardinalityViolation";
	public static final String ML_SQLEXCEPTION_DATA_EXCEPTION = "DataException";
	public static final String ML_SQLEXCEPTION_CONSTRAINT_VIOLATION = "ConstraintViolation";
	public static final String ML_SQLEXCEPTION_INVALID_CURSOR_STATE = "InvalidCursorState";
	public static final String ML_SQLEXCEPTION_INVALID_TRANSACTION_STATE = "InvalidTransactionState";
	public static final String ML_SQLEXCEPTION_INVALID_SQL_STATEMENT_IDENTIFIER = "InvalidSQLStatementIdentifier";
	public static final String ML_SQLEXCEPTION_INVALID_AUTHORIZATION_SPECIFICATION = "InvalidAuthorizationSpecification";
	public static final String ML_SQLEXCEPTION_INVALID_TRANSACTION_TERMINATION = "InvalidTransactionTermination";
	public static final String ML_SQLEXCEPTION_INVALID_CONNECTION_NAME = "InvalidConnectionName";
	public static final String ML_SQLEXCEPTION_INVALID_CURSOR_NAME = "InvalidCursorName";
	public static final String ML_SQLEXCEPTION_EXTERNAL_FUNCTION_EXCEPTION = "ExternalFunctionException";
	public static final String ML_SQLEXCEPTION_EXTERNAL_FUNCTION_CALL_EXCEPTION = "ExternalFunctionCallException";
	public static final String ML_SQLEXCEPTION_TRANSACTION_ROLLBACK = "TransactionRollback";
	public static final String ML_SQLEXCEPTION_SYNTAX_ERROR_OR_ACCESS_RULE_VIOLATION = "SyntaxErrorOrAccessRuleViolation";
	public static final String ML_SQLEXCEPTION_WITH_CHECK_OPTION_VIOLATION = "WithCheckOptionViolation";
	public static final String ML_SQLEXCEPTION_JAVA_DDL = "JavaDDL";
	public static final String ML_SQLEXCEPTION_INVALID_APPLICATION_STATE = "InvalidApplicationState";
	public static final String ML_SQLEXCEPTION_SQL_OR_PRODUCT_LIMIT_EXCEEDED = "SQLOrProductLimitExceeded";
	public static final String ML_SQLEXCEPTION_OBJECT_NOT_IN_PREREQUISITE_STATE = "ObjectNotInPrerequisiteState";
	public static final String ML_SQLEXCEPTION_MISCELLANEOUS_SQL_OR_PRODUCT_ERROR = "MiscellaneousSQLOrProductError";
	public static final String ML_SQLEXCEPTION_RESOURCE_NOT_AVAILABLE_OR_OPERATOR_INTERVENTION = "ResourceNotAvailableOrOperatorIntervention";
	public static final String ML_SQLEXCEPTION_SYSTEM_ERROR = "SystemError";

	/*
	 * Builds the details information about the data exception, including the
	 * chain of SQLExceptions.
	 */
	private void buildDetails(DataException dataException) {
		StringBuffer details = new StringBuffer();
		SQLException sqlException = dataException.getSQLException();
		// For code 205 with message "no row" the header reads "DB ErrorCode: 205" then "DB Error
		// Message: no row", each line ending in ResSystem.lineSeparator. For the SQLException
		// constructor the message here is the fixed default, and the driver's text appears in the
		// blocks below.
		details.append("DB ErrorCode: " + dataException.getErrorCode()
				+ ResSystem.lineSeparator);
		details.append("DB Error Message: " + dataException.getMessage()
				+ ResSystem.lineSeparator);
		// Follows getNextException until it returns null, adding one block per chained
		// SQLException, each preceded by an extra separator so blocks are parted by a blank line.
		// An exception built from a message and code has a null cause, so only the two header
		// lines appear.
		while (sqlException != null) {
			details.append(ResSystem.lineSeparator)
					.append("ErrorCode: " + sqlException.getErrorCode()
							+ ResSystem.lineSeparator)
					.append("SQLState: " + sqlException.getSQLState()
							+ ResSystem.lineSeparator)
					.append("Details: " + sqlException.getMessage()
							+ ResSystem.lineSeparator);
			sqlException = sqlException.getNextException();
		}
		// Needs status already set by one of the select methods; processException calls them in
		// that order.
		status.setDetails(details.toString());
	}

	/*
	 * Builds the status information about the data exception based on its
	 * error code; wrapped SQLExceptions are classified by their SQLState.
	 */
	private void selectStatusByErrorCode(DataException dataException) {
		// The status code is the decimal error code as text, such as "205" for rowNotFound, except
		// in the sqlException branch, where the SQLState class is used instead.
		String code = Integer.toString(dataException.getErrorCode());
		switch (dataException.getErrorCode()) {
		// SQL text and execution-state problems, keyed as SQL errors; inconsistentColumns has the
		// value 0, so a DataException built with code 0 lands here.
		case DataException.inconsistentColumns:
		case DataException.noSQL:
		case DataException.badSQLType:
		case DataException.rowNotFound:
		case DataException.notExecuted:
		case DataException.rowNotInDatabase:
		case DataException.rowChanged:
		case DataException.notSelect:
		case DataException.notCall:
		case DataException.notExecuting:
			// Every branch in both select methods passes the same "E" argument; only the code and
			// the key differ between groups.
			status = KeyedErrorStatus.create(code,
					"E",
					ML_DATAEXCEPTION_SQL_ERROR, this);
			break;
		// The code 101 is not recorded; the status comes from the cause's SQLState class instead,
		// so a wrapped SQLException with SQLState 23505 gets code "23" and the
		// constraint-violation key. This branch expects a non-null cause, as the SQLException
		// constructor of DataException provides.
		case DataException.sqlException:
			selectStatusBySqlState(dataException.getSQLException());
			break;
		// Column, parameter and statement-metadata problems, keyed as statement errors.
		case DataException.inconsistentColumnCount:
		case DataException.inconsistentColumnType:
		case DataException.wrongObjectType:
		case DataException.noSuchParm:
		case DataException.noSuchColumn:
		case DataException.errorMakeField:
		case DataException.noStatementMetaData:
		case DataException.noStatement:
		case DataException.noMetaData:
		case DataException.noSuchTable:
		case DataException.duplicateColumn:
		case DataException.duplicateParm:
		case DataException.noValuesSet:
			status = KeyedErrorStatus.create(code,
					"E",
					ML_DATAEXCEPTION_STATEMENT_ERROR, this);
			break;
		// Connection and logon problems, together with noResults, keyed as connection failures.
		case DataException.notRegistered:
		case DataException.invalidConnPoolType:
		case DataException.badUidPwd:
		case DataException.noConnection:
		case DataException.connectionClosed:
		case DataException.externallyManaged:
		case DataException.SQLDisconnectException:
		case DataException.noResults:
		case DataException.noConnectionSpec:
		case DataException.noLogonSpec:
		case DataException.noActiveConnection:
		case DataException.driverNotFound:
		case DataException.alreadyConnected:
			status = KeyedErrorStatus.create(code,
					"E",
					ML_DATAEXCEPTION_CONNECTION_FAILURE, this);
			break;
		// Conversion, packing, class-loading and other internal failures, keyed as functional
		// failures.
		case DataException.zipError:
		case DataException.unzipError:
		case DataException.decodeError:
		case DataException.websphereConnectionError:
		case DataException.badJavaClass:
		case DataException.cloneNotSupported:
		case DataException.instantiationException:
		case DataException.illegalAccess:
		case DataException.cannotConvert:
		case DataException.internalError:
		case DataException.noGui:
		case DataException.lockNotSupported:
		case DataException.noTransactions:
		case DataException.noTableDefined:
		case DataException.transactionIsolationError:
			status = KeyedErrorStatus.create(code,
					"E",
					ML_DATAEXCEPTION_FUNCTIONAL_FAILURE, this);
			break;
		// Cursor, cache-position and result-size problems, keyed as result errors.
		case DataException.notOpen:
		case DataException.readOnly:
		case DataException.beforeCacheStart:
		case DataException.multipleTables:
		case DataException.indexTooLarge:
		case DataException.maxSize:
		case DataException.truncated:
		case DataException.noResultSets:
		case DataException.beforeResultCacheStart:
		case DataException.resultIndexTooLarge:
		case DataException.noSearchableColumns:
		case DataException.cannotRefreshData:
			status = KeyedErrorStatus.create(code,
					"E",
					ML_DATAEXCEPTION_RESULT_ERROR, this);
			break;
		// Reached by cannotConvertToString, which has no case above, and by any value not defined
		// in DataException; 999, for instance, gives code "999" with the unknown-exception key.
		default:
			// Codes outside the known groups
			status = KeyedErrorStatus.create(code,
					"E",
					ML_UNKNOWN_EXCEPTION, this);
			break;
		}
	}

	/*
	 * Builds the status information about the SQL exception based on the
	 * class of its SQLState (the first two characters).
	 */
	private void selectStatusBySqlState(SQLException sqlException) {
		// A SQLState of "08001" yields class "08", the connection-exception key and "08" as the
		// status code. The class constants are all distinct, so the order of the tests below does
		// not change which key is chosen.
		String classCode = StringFunctions.left(sqlException.getSQLState(), 2);
		// A class not listed here, such as "99", falls through every test to the final else and
		// the unknown-exception key.
		if (classCode.equalsIgnoreCase(classSuccessful))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_UNQUALIFIED_SUCCESSFUL_COMPLETION, this);

		else if (classCode.equalsIgnoreCase(classWarning))
			status = KeyedErrorStatus.create(classCode,
					"E", ML_SQLEXCEPTION_WARNING, this);

		else if (classCode.equalsIgnoreCase(classNoData))
			status = KeyedErrorStatus.create(classCode,
					"E", ML_SQLEXCEPTION_NO_DATA, this);

		else if (classCode.equalsIgnoreCase(classDynamicSql))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_DYNAMIC_SQL_ERROR, this);

		else if (classCode.equalsIgnoreCase(classConnectionException))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_CONNECTION_EXCEPTION, this);

		else if (classCode.equalsIgnoreCase(classTriggeredAction))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_TRIGGERED_ACTION_EXCEPTION, this);

		else if (classCode.equalsIgnoreCase(classFeatureNotSupported))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_FEATURE_NOT_SUPPORTED, this);

		else if (classCode.equalsIgnoreCase(classInvalidToken))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_INVALID_TOKEN, this);

		else if (classCode.equalsIgnoreCase(classCardinalityViolation))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_CARDINALITY_VIOLATION, this);

		else if (classCode.equalsIgnoreCase(classDataException))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_DATA_EXCEPTION, this);

		else if (classCode.equalsIgnoreCase(classConstraintViolation))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_CONSTRAINT_VIOLATION, this);

		else if (classCode.equalsIgnoreCase(classInvalidCursorState))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_INVALID_CURSOR_STATE, this);

		else if (classCode.equalsIgnoreCase(classInvalidTransactionState))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_INVALID_TRANSACTION_STATE, this);

		else if (classCode.equalsIgnoreCase(classInvalidStatementIdentifier))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_INVALID_SQL_STATEMENT_IDENTIFIER, this);

		else if (classCode.equalsIgnoreCase(classInvalidAuthorization))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_INVALID_AUTHORIZATION_SPECIFICATION, this);

		else if (classCode.equalsIgnoreCase(classInvalidTransactionTermination))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_INVALID_TRANSACTION_TERMINATION, this);

		else if (classCode.equalsIgnoreCase(classInvalidConnectionName))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_INVALID_CONNECTION_NAME, this);

		else if (classCode.equalsIgnoreCase(classInvalidCursorName))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_INVALID_CURSOR_NAME, this);

		else if (classCode.equalsIgnoreCase(classExternalFunction))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_EXTERNAL_FUNCTION_EXCEPTION, this);

		else if (classCode.equalsIgnoreCase(classExternalFunctionCall))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_EXTERNAL_FUNCTION_CALL_EXCEPTION, this);

		else if (classCode.equalsIgnoreCase(classTransactionRollback))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_TRANSACTION_ROLLBACK, this);

		else if (classCode.equalsIgnoreCase(classSyntaxError))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_SYNTAX_ERROR_OR_ACCESS_RULE_VIOLATION,
					this);

		else if (classCode.equalsIgnoreCase(classWithCheckOption))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_WITH_CHECK_OPTION_VIOLATION, this);

		else if (classCode.equalsIgnoreCase(classJavaDDL))
			status = KeyedErrorStatus.create(classCode,
					"E", ML_SQLEXCEPTION_JAVA_DDL, this);

		else if (classCode.equalsIgnoreCase(classInvalidApplicationState))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_INVALID_APPLICATION_STATE, this);

		else if (classCode.equalsIgnoreCase(classLimitExceeded))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_SQL_OR_PRODUCT_LIMIT_EXCEEDED, this);

		else if (classCode.equalsIgnoreCase(classObjectNotPrerequisiteState))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_OBJECT_NOT_IN_PREREQUISITE_STATE, this);

		else if (classCode.equalsIgnoreCase(classMiscellaneousError))
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_SQLEXCEPTION_MISCELLANEOUS_SQL_OR_PRODUCT_ERROR, this);

		else if (classCode.equalsIgnoreCase(classResourceNotAvailable))
			status = KeyedErrorStatus
					.create(
							classCode,
							"E",
							ML_SQLEXCEPTION_RESOURCE_NOT_AVAILABLE_OR_OPERATOR_INTERVENTION,
							this);

		else if (classCode.equalsIgnoreCase(classSystemError))
			status = KeyedErrorStatus.create(classCode,
					"E", ML_SQLEXCEPTION_SYSTEM_ERROR,
					this);

		else
			status = KeyedErrorStatus.create(classCode,
					"E",
					ML_UNKNOWN_EXCEPTION, this);
	}

	/**
	 * Finds the resource bundle for the requested locale.
	 * 
	 * @param baseName
	 *            The bundle base name.
	 * @param requestedLocale
	 *            The requested locale.
	 * @return the appropriate resource bundle for the requested locale.
	 */
	public ResourceBundle findBundle(String baseName, Locale requestedLocale) {
		// Delegates to the static getBundle of ResListResourceBundle, the base class of
		// DataExceptionResourceBundle_en.
		return ResListResourceBundle.getBundle(baseName, requestedLocale);
	}

	/**
	 * Gets the base bundle name of this Multilingual implementation.
	 * 
	 * @return the package name of this class followed by
	 *         "DataExceptionResourceBundle".
	 */
	public String getBaseBundleName() {
		// The package comes from MLTable rather than a literal, so the name follows this class if
		// it moves; the bundle classes in getBundleClasses live in this same package, which is
		// what the name relies on.
		String res = MLTable.classPackageNameFor(this)
				+ "DataExceptionResourceBundle";
		return res;
	}

	/**
	 * Gets classes of all the bundles of this Multilingual implementation.
	 * 
	 * @return an array containing the classes of all the bundles of this
	 *         Multilingual.
	 */
	public Class[] getBundleClasses() {
		// A new array is built on each call, so a caller may change it without affecting later
		// calls; supporting another language means adding its bundle class here.
		Class[] bundles = { DataExceptionResourceBundle_zh.class,
				DataExceptionResourceBundle_en.class };
		return bundles;
	}

	/**
	 * Reached through the single instance from DataExceptionFactory.getInstance(). The result
	 * comes from the one-argument constructor, so it starts fatal, and a caller that wants a retry
	 * must call beRetryable on it.
	 */
	public ApplicationProcessingException processException(DataException e) {
		selectStatusByErrorCode(e);
		buildDetails(e);
		return new ApplicationProcessingException(status);
	}
}
