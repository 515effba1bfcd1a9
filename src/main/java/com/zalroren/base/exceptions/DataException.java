/*
 * Checked exception for database-layer failures that pairs a message with an int error code from
 * the constants below, and may hold the SQLException that caused it. Only the SQLException
 * constructor fills that cause, and it also forces the code to sqlException; the string
 * constructor leaves the cause null whatever code it is given. toString adds the cause's message,
 * and DataExceptionFactoryImpl switches on the code to pick a message group.
 */
package com.zalroren.base.exceptions;

import java.sql.SQLException;

/**
 * Database exception carrying an error code. When the error code is
 * sqlException, the underlying SQLException is available through
 * getSQLException().
 */

public class DataException extends Exception {
    private static final long serialVersionUID = -7747650042503179854L;
    /**
     * Null unless built from an SQLException; DataExceptionFactoryImpl reads it both to classify
     * by SQLState and to walk the chain of next exceptions.
     */
    private SQLException sqlCause = null;
    private int errorCode;

    /**
     * Error codes. Each value must stay distinct because DataExceptionFactoryImpl uses them as
     * case labels in one switch, where a repeated value would not compile; a new code that is not
     * added to that switch falls to its unknown-exception branch.
     */
    public final static int sqlException = 101;
    public final static int inconsistentColumns = 0;
    public final static int inconsistentColumnCount = 102;
    public final static int inconsistentColumnType = 103;
    public final static int wrongObjectType = 104;
    public final static int noSQL = 106;
    public final static int badSQLType = 107;
    public final static int zipError = 109;
    public final static int unzipError = 110;
    public final static int decodeError = 111;
    public final static int websphereConnectionError = 112;
    public final static int invalidConnPoolType = 113;
    public final static int noSuchParm = 202;
    public final static int noSuchColumn = 203;
    public final static int errorMakeField = 212;
    public final static int externallyManaged = 209;
    public final static int noStatementMetaData = 225;
    public final static int rowNotFound = 205;
    public final static int notExecuted = 213;
    public final static int rowNotInDatabase = 217;
    public final static int rowChanged = 237;
    public final static int notSelect = 241;
    public final static int notCall = 242;
    public final static int duplicateColumn = 232;
    public final static int duplicateParm = 233;
    public final static int noValuesSet = 244;
    public final static int notRegistered = 108;
    public final static int badUidPwd = 201;
    public final static int noConnection = 206;
    public final static int connectionClosed = 208;
    public final static int noConnectionSpec = 223;
    public final static int noLogonSpec = 224;
    public final static int noActiveConnection = 226;
    public final static int driverNotFound = 236;
    public final static int noTransactions = 239;
    public final static int internalError = 227;
    public final static int badJavaClass = 211;
    public final static int cloneNotSupported = 219;
    public final static int instantiationException = 220;
    public final static int illegalAccess = 221;
    public final static int cannotConvert = 222;
    public final static int cannotConvertToString = 251;
    public final static int noTableDefined = 250;
    public final static int lockNotSupported = 238;
    public final static int noGui = 228;
    public final static int SQLDisconnectException = 210;
    public final static int cannotRefreshData = 252;
    public final static int notOpen = 207;
    public final static int notExecuting = 246;
    public final static int beforeCacheStart = 216;
    public final static int readOnly = 215;
    public final static int truncated = 240;
    public final static int maxSize = 235;
    public final static int indexTooLarge = 234;
    public final static int multipleTables = 218;
    public final static int noStatement = 229;
    public final static int noMetaData = 230;
    public final static int noSuchTable = 231;
    public final static int noResults = 214;
    public final static int noResultSets = 243;
    public final static int resultIndexTooLarge = 248;
    public final static int beforeResultCacheStart = 247;
    public final static int noSearchableColumns = 249;
    public final static int alreadyConnected = 245;
    public final static int transactionIsolationError = 253;

    /**
     * Fixed message for the SQLException constructor; the driver's own text stays in the cause and
     * is shown by toString and by the factory's details.
     */
    private static final String defaultMessage = "数据库管理器异常错误";

    public DataException(String errorMessage, int errorCode) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    /**
     * Forcing the code to sqlException makes the factory classify this exception by the SQLState
     * of the cause rather than by a code of its own.
     */
    public DataException(SQLException sqlCause) {
        super(defaultMessage);
        this.sqlCause = sqlCause;
        this.errorCode = sqlException;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public SQLException getSQLException() {
        return this.sqlCause;
    }

    @Override
    public String toString() {
        // Throwable.toString gives the class name, a colon and the message; for a wrapped cause
        // whose message is "table missing" the result is that text followed by " : table missing".
        // Any other code, or a null cause, returns the plain form unchanged.
        String target = super.toString();
        if (getErrorCode() == sqlException && getSQLException() != null)
            target += " : " + this.getSQLException().getMessage();
        return target;
    }
}
