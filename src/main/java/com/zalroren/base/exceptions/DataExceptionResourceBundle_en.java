package com.zalroren.base.exceptions;

import com.zalroren.base.multilingual.MLString;
import com.zalroren.base.multilingual.ResListResourceBundle;

/**
 * An English resource bundle with the names of the data exception statuses.
 */
public class DataExceptionResourceBundle_en extends ResListResourceBundle {

	private static final Object[][] contents = {
			{
					DataExceptionFactoryImpl.ML_DATAEXCEPTION_CONNECTION_FAILURE,
					MLString.define("Connection Failure",
							304) },
			{
					DataExceptionFactoryImpl.ML_DATAEXCEPTION_STATEMENT_ERROR,
					MLString.define("Statement Error",
							304) },
			{
					DataExceptionFactoryImpl.ML_DATAEXCEPTION_RESULT_ERROR,
					MLString.define("Result Error",
							304) },
			{
					DataExceptionFactoryImpl.ML_DATAEXCEPTION_SQL_ERROR,
					MLString.define("SQL Error", 304) },
			{
					DataExceptionFactoryImpl.ML_DATAEXCEPTION_FUNCTIONAL_FAILURE,
					MLString.define("Functional Failure",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_UNQUALIFIED_SUCCESSFUL_COMPLETION,
					MLString.define("Unqualified Successful Completion",
							304) },
			{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_WARNING,
					MLString.define("Warning", 304) },
			{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_NO_DATA,
					MLString.define("No Data", 304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_DYNAMIC_SQL_ERROR,
					MLString.define("Dynamic SQL Error",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_CONNECTION_EXCEPTION,
					MLString.define("Connection Exception",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_TRIGGERED_ACTION_EXCEPTION,
					MLString.define("Triggered Action Exception",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_FEATURE_NOT_SUPPORTED,
					MLString.define("Feature Not Supported",
							304) },
			{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_TOKEN,
					MLString.define("Invalid Token", 304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_CARDINALITY_VIOLATION,
					MLString.define("Cardinality Violation",
							304) },
			{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_DATA_EXCEPTION,
					MLString.define("Data Exception", 304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_CONSTRAINT_VIOLATION,
					MLString.define("Constraint Violation",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_CURSOR_STATE,
					MLString.define("Invalid Cursor State",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_TRANSACTION_STATE,
					MLString.define("Invalid Transaction State",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_SQL_STATEMENT_IDENTIFIER,
					MLString.define("Invalid SQL Statement Identifier",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_AUTHORIZATION_SPECIFICATION,
					MLString.define("Invalid Authorization Specification",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_TRANSACTION_TERMINATION,
					MLString.define("Invalid Transaction Termination",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_CONNECTION_NAME,
					MLString.define("Invalid Connection Name",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_CURSOR_NAME,
					MLString.define("Invalid Cursor Name",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_EXTERNAL_FUNCTION_EXCEPTION,
					MLString.define("External Function Exception",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_EXTERNAL_FUNCTION_CALL_EXCEPTION,
					MLString.define("External Function Call Exception",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_TRANSACTION_ROLLBACK,
					MLString.define("Transaction Rollback",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_SYNTAX_ERROR_OR_ACCESS_RULE_VIOLATION,
					MLString
							.define("Syntax Error or Access Rule Violation",
									304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_WITH_CHECK_OPTION_VIOLATION,
					MLString.define("WITH CHECK OPTION Violation",
							304) },
			{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_JAVA_DDL,
					MLString.define("Java DDL", 304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_INVALID_APPLICATION_STATE,
					MLString.define("Invalid Application State",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_SQL_OR_PRODUCT_LIMIT_EXCEEDED,
					MLString.define("SQL or Product Limit Exceeded",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_OBJECT_NOT_IN_PREREQUISITE_STATE,
					MLString.define("Object Not in Prerequisite State",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_MISCELLANEOUS_SQL_OR_PRODUCT_ERROR,
					MLString.define("Miscellaneous SQL or Product Error",
							304) },
			{
					DataExceptionFactoryImpl.ML_SQLEXCEPTION_RESOURCE_NOT_AVAILABLE_OR_OPERATOR_INTERVENTION,
					MLString
							.define("Resource Not Available or Operator Intervention",
									304) },
			{ DataExceptionFactoryImpl.ML_SQLEXCEPTION_SYSTEM_ERROR,
					MLString.define("System Error", 304) },
			{ DataExceptionFactoryImpl.ML_UNKNOWN_EXCEPTION,
					MLString.define("Unknown Exception", 304) } };

	@Override
	protected Object[][] getContents() {
		return contents;
	}
}
