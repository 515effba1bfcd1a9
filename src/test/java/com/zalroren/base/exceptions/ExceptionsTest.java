/*
 * Checks error statuses that carry a severity code with English and Chinese text, how two statuses
 * merge, and how they travel inside the library's exception types. A second test passes database
 * exceptions through the shared factory and expects translated brief text plus diagnostic details.
 * A third test uses that same factory as the table for multilingual lookups by locale.
 */
package com.zalroren.base.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import org.junit.Test;

import com.zalroren.base.multilingual.MLTable;

public class ExceptionsTest {

	@Test
	public void errorStatusesMergeAndTravelInExceptions() {
		ErrorStatus warning = new ErrorStatus("W", "Low disk.", "磁盘空间不足");
		ErrorStatus error = new ErrorStatus("E", "Write failed", "写入失败");
		error.setDetails("file a.txt");
		assertEquals("磁盘空间不足", warning.getBriefDescription("zh"));
		// The full description joins the English brief text and the details with a newline.
		assertEquals("Write failed\nfile a.txt", error.getFullDescription("en"));

		// The merge keeps the more severe code: an error outranks a warning, and a warning
		// outranks information. The expected texts show two joints: a first text already ending in
		// a period gets only a space, while one without a period gets ". ".
		ErrorStatus merged = ErrorStatus.merge(warning, error);
		assertTrue(merged.isError());
		assertEquals("Low disk. Write failed", merged.getEnglishDescription());
		assertEquals("磁盘空间不足. 写入失败", merged.getChineseDescription());
		assertTrue(ErrorStatus.merge(warning, new ErrorStatus("I", "Note", "注意")).isWarning());

		KeyedErrorStatus keyed = new KeyedErrorStatus("DB", "42", "E", "Bad", "坏");
		assertEquals("42", keyed.getErrorID());
		assertEquals("DB", keyed.getClassification());
		// The merged logging ID comes from the keyed status, built as classification, a hyphen,
		// then the error ID.
		assertEquals("DB-42", ErrorStatus.merge(keyed, warning).getLoggingErrorID());

		ResException checked = new ResException(error);
		assertFalse(checked.isRetryable());
		// A ResException uses the status's toString as its message. It is not retryable unless
		// built with the retry flag.
		assertEquals(error.toString(), checked.getMessage());
		ApplicationProcessingException retryable = new ApplicationProcessingException(warning, true);
		assertTrue(ResException.isRetryable(retryable));
		assertFalse(ResException.isRetryable(new IllegalStateException()));
		// Plain runtime exceptions are not retryable. errorStatusFrom wraps them in a status whose
		// English text includes the exception's message.
		assertTrue(ResException.errorStatusFrom(new IllegalStateException("boom")).getEnglishDescription().contains("boom"));

		Vector errors = new Vector();
		errors.add(warning);
		MultipleErrorApplicationProcessingException multiple = new MultipleErrorApplicationProcessingException(errors);
		multiple.addError(error);
		assertEquals(2, multiple.getErrors().size());
		// After an error is added to a list that began with a warning, the combined status is
		// still expected to report a warning. The message is expected to include the added error's
		// Chinese text, and the exception counts as fatal.
		assertTrue(multiple.getErrorStatus().isWarning());
		assertTrue(multiple.getMessage().contains("写入失败"));
		assertTrue(multiple.isFatal());
	}

	@Test
	public void databaseErrorsTranslateToEnglishAndChineseText() {
		DataExceptionFactoryImpl factory = DataExceptionFactory.getInstance();
		// The noConnection code is expected to map to a Chinese brief text and to an English
		// phrase, not the raw key name. The details carry the underlying message.
		ErrorStatus status = factory.processException(new DataException("no connection", DataException.noConnection)).getErrorStatus();
		assertEquals("数据库连接错误", status.getBriefDescription(Locale.CHINA));
		assertTrue(status.getBriefDescription(Locale.ENGLISH), status.getBriefDescription(Locale.ENGLISH).length() > 0);
		assertFalse(status.getBriefDescription(Locale.ENGLISH).equals("ConnectionFailure"));
		assertTrue(status.getDetails().contains("DB Error Message: no connection"));

		// An SQLException is translated through the wrapping DataException. State 23505 is
		// expected to give the constraint-conflict text, with the SQL state kept in the details.
		status = factory.processException(new DataException(new SQLException("dup", "23505", -803))).getErrorStatus();
		assertEquals("约束条件冲突", status.getChineseDescription());
		assertTrue(status.getDetails().contains("SQLState: 23505"));

		// An unknown code falls back to the generic unknown-exception text in both languages.
		status = factory.processException(new DataException("odd", 9999)).getErrorStatus();
		assertEquals("Unknown Exception", status.getEnglishDescription());
		assertEquals("未知错误", status.getChineseDescription());
	}

	@Test
	public void multilingualTablesLookUpByLocale() {
		DataExceptionFactoryImpl tables = DataExceptionFactory.getInstance();
		// The exception factory also serves as the lookup table. A missing key comes back as the
		// key itself, or as the default when one is passed.
		assertEquals("系统错误", MLTable.get("SystemError", Locale.CHINA, tables));
		assertEquals("System Error", MLTable.get("SystemError", Locale.ENGLISH, tables));
		assertEquals("NoSuchKey", MLTable.get("NoSuchKey", Locale.ENGLISH, tables));
		assertEquals("dflt", MLTable.get("NoSuchKey", "dflt", Locale.ENGLISH, tables));
	}
}
