/*
 * Supplies the English display text for every message key that DataExceptionFactoryImpl can put
 * into a status: the five data-exception groups, the thirty SQLState classes and the
 * unknown-exception fallback. getContents hands the multilingual layer a table of key and text
 * pairs, each text wrapped by MLString.define with the inherited TRANSLATED flag.
 * DataExceptionFactoryImpl lists this class in getBundleClasses next to
 * DataExceptionResourceBundle_zh, so its keys have to stay in line with the ML_ constants there.
 */
package com.zalroren.base.exceptions;

import com.zalroren.base.multilingual.MLString;
import com.zalroren.base.multilingual.ResListResourceBundle;

/**
 * An English resource bundle with the names of the data exception statuses.
 */
public class DataExceptionResourceBundle_en extends ResListResourceBundle {

	/**
	 * Each of the 36 rows is a key and its text, with no key repeated. The keys refer to the
	 * factory's constants rather than literals, so a changed constant value carries over here, but
	 * a key added to the factory needs a new row. For example, a wrapped SQLException with
	 * SQLState class 23 gets the key "ConstraintViolation", which this table shows as "Constraint
	 * Violation".
	 */
	private static final Object[][] contents = {
			{
					DataExceptionFactoryImpl.ML_DATAEXCEPTION_CONNECTION_FAILURE,
					MLString.define("Connection Failure",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_DATAEXCEPTION_STATEMENT_ERROR,
					MLString.define("Statement Error",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_DATAEXCEPTION_RESULT_ERROR,
					MLString.define("Result Error",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_DATAEXCEPTION_SQL_ERROR,
					MLString.define("SQL Error", TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_DATAEXCEPTION_FUNCTIONAL_FAILURE,
					MLString.define("Functional Failure",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_UNQUALIFIED_SUCCESSFUL_COMPLETION,
					MLString.define("Unqualified Successful Completion",
							TRANSLATED) },
			{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_WARNING,
					MLString.define("Warning", TRANSLATED) },
			{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_NO_DATA,
					MLString.define("No Data", TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_DYNAMIC_SQL_ERROR,
					MLString.define("Dynamic SQL Error",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_CONNECTION_EXCEPTION,
					MLString.define("Connection Exception",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_TRIGGERED_ACTION_EXCEPTION,
					MLString.define("Triggered Action Exception",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_FEATURE_NOT_SUPPORTED,
					MLString.define("Feature Not Supported",
							TRANSLATED) },
			{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_TOKEN,
					MLString.define("Invalid Token", TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_CARDINALITY_VIOLATION,
					MLString.define("Cardinality Violation",
							TRANSLATED) },
			{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_DATA_EXCEPTION,
					MLString.define("Data Exception", TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_CONSTRAINT_VIOLATION,
					MLString.define("Constraint Violation",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_CURSOR_STATE,
					MLString.define("Invalid Cursor State",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_TRANSACTION_STATE,
					MLString.define("Invalid Transaction State",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_SQL_STATEMENT_IDENTIFIER,
					MLString.define("Invalid SQL Statement Identifier",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_AUTHORIZATION_SPECIFICATION,
					MLString.define("Invalid Authorization Specification",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_TRANSACTION_TERMINATION,
					MLString.define("Invalid Transaction Termination",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_CONNECTION_NAME,
					MLString.define("Invalid Connection Name",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_CURSOR_NAME,
					MLString.define("Invalid Cursor Name",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_EXTERNAL_FUNCTION_EXCEPTION,
					MLString.define("External Function Exception",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_EXTERNAL_FUNCTION_CALL_EXCEPTION,
					MLString.define("External Function Call Exception",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_TRANSACTION_ROLLBACK,
					MLString.define("Transaction Rollback",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_SYNTAX_ERROR_OR_ACCESS_RULE_VIOLATION,
					MLString
							.define("Syntax Error or Access Rule Violation",
									TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_WITH_CHECK_OPTION_VIOLATION,
					MLString.define("WITH CHECK OPTION Violation",
							TRANSLATED) },
			{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_JAVA_DDL,
					MLString.define("Java DDL", TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_APPLICATION_STATE,
					MLString.define("Invalid Application State",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_SQL_OR_PRODUCT_LIMIT_EXCEEDED,
					MLString.define("SQL or Product Limit Exceeded",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_OBJECT_NOT_IN_PREREQUISITE_STATE,
					MLString.define("Object Not in Prerequisite State",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_MISCELLANEOUS_SQL_OR_PRODUCT_ERROR,
					MLString.define("Miscellaneous SQL or Product Error",
							TRANSLATED) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_RESOURCE_NOT_AVAILABLE_OR_OPERATOR_INTERVENTION,
					MLString
							.define("Resource Not Available or Operator Intervention",
									TRANSLATED) },
			{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_SYSTEM_ERROR,
					MLString.define("System Error", TRANSLATED) },
			{ DataExceptionFactoryImpl.ML_UNKNOWN_EXCEPTION,
					MLString.define("Unknown Exception", TRANSLATED) } };

	/**
	 * Returns the same static array on every call rather than a copy, so callers must not change
	 * it; any change would alter the table itself.
	 */
	@Override
	protected Object[][] getContents() {
		return contents;
	}
}
