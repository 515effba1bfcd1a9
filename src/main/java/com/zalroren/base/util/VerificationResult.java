package com.zalroren.base.util;

import com.zalroren.base.exceptions.ErrorStatus;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class: VerificationResult.java
 * Description: Used as a return value when validating complex dependent
 *         object states.
 */

public class VerificationResult implements Serializable {

    private static final long serialVersionUID = 54223151360101390L;
    private boolean ok;  // True for ok, False for not
    private Vector errors;    // Errors reported so far
    public static final int REASON_CODE_UNDEFINED = -1;
    // Reason code, or REASON_CODE_UNDEFINED when none is given
    private int reasonCode = REASON_CODE_UNDEFINED;

    /**
     * Constructor with the outcome only.
     */
    private VerificationResult( boolean b) {
        ok = false;
        errors = new Vector();
        setOk(b);
    }

    /**
     * Reason code constructor case.
     */
    private VerificationResult( boolean b, int reasonCode) {
        ok = false;
        errors = new Vector();
        setOk(b);
        setReasonCode(reasonCode);
    }

    /**
     * Single error constructor case.
     */
    private VerificationResult( boolean b,
                               ErrorStatus error, int reasonCode) {
        ok = false;
        errors = new Vector();
        setOk(b);
        // The list is still empty here, so setError takes the addError path, which also forces ok
        // to false.
        setError(error);
        setReasonCode(reasonCode);
    }

    /**
     * Vector constructor case.
     */
    private VerificationResult( boolean b,
                               Vector errorList, int reasonCode) {
        ok = false;
        errors = new Vector();
        setOk(b);
        setErrors(errorList);
        setReasonCode(reasonCode);
    }

    /**
     * Adds an error and marks the result not OK. This allows several
     * problems to be collected into one result.
     */
    public void addError(ErrorStatus error) {
        getErrors().addElement(error);
        // Adding any error makes the result not OK, even one created by ok().
        setOk(false);
    }

    /**
     * Same as addError() but for Vectors.
     */
    public void addErrors(Vector list) {
        ErrorStatus error = null;

        // Elements are added one at a time; a non-ErrorStatus element throws ClassCastException
        // after the earlier ones were added. An empty list leaves ok unchanged.
        for (Enumeration e = list.elements(); e.hasMoreElements();) {
            error = (ErrorStatus)e.nextElement();
            addError( error);
        }
    }

    /**
     * Merges the errors of another result into this one. The combination is
     * OK only when both results are OK and no errors are on record.
     */
    public void combineWith(VerificationResult result) {
        // Both flags are read before the errors are merged, because addErrors sets ok to false
        // whenever the other result has errors. ok() combined with ok() stays OK; combined with
        // notOk(5), which has no errors, it becomes not OK.
        boolean bothOk = isOK() && result.isOK();
        addErrors(result.getErrors());
        setOk(bothOk && getErrors().isEmpty());
        // This result's reason code is kept; the other's is used only when this one is undefined.
        if (getReasonCode() == REASON_CODE_UNDEFINED)
            setReasonCode(result.getReasonCode());
    }

    /**
     * This method retrieves the first error on record, adding a generic
     * one if there is none.
     */
    public ErrorStatus getError() {
        // This call can change the result: on an empty list it adds the generic error, which also
        // sets ok to false, even for a result created by ok().
        if (getErrors().isEmpty())
            addError(new ErrorStatus("Unknown error", "Erreur inconnue"));
        return (ErrorStatus)getErrors().firstElement();
    }

    /**
     * This method retrieves reported error(s), if there are any.
     */
    public Vector getErrors() {
        return errors;
    }

    /**
     * Retrieves the reason code.
     */
    public int getReasonCode() {
        return reasonCode;
    }

    /**
     * This method provides the simple cogent assessment of all not OK cases.
     */
    public boolean isOK() {
        return ok;
    }

    /**
     * Creates a new not OK result with no error specified. Default error
     * message will be stated.
     */
    public static VerificationResult notOk() {
        return new VerificationResult(false);
    }

    /**
     * Tells the truth. Returns boolean opposite of isOK().
     */
    public boolean notOK() {
        return !isOK();
    }

    /**
     * Creates a new not OK result with no error specified, but a reason code
     * suggesting what actually occurred.
     */
    public static VerificationResult notOk(int reason) {
        return new VerificationResult(false, reason);
    }

    /**
     * Creates a new not OK result, and marks it with the specified error.
     */
    public static VerificationResult notOk(ErrorStatus error) {
        return new VerificationResult(false, error, REASON_CODE_UNDEFINED);
    }

    /**
     * Creates a new not OK result, and marks it with the specified error,
     * and specified reason code.
     */
    public static VerificationResult notOk(ErrorStatus error, int reason) {
        return new VerificationResult(false, error, reason);
    }

    /**
     * Creates a new OK result.
     */
    public static VerificationResult ok() {
        return new VerificationResult(true);
    }

    /**
     * Records the given error.
     */
    private void setError(ErrorStatus error) {
        if (getErrors().isEmpty())
            addError(error);
        else
            getErrors().setElementAt(error, 1);
    }

    /**
     * Replaces the error list with the given one.
     */
    private void setErrors(Vector errorList) throws ClassCastException {
        ErrorStatus error = null;

        // Ensure this is a pure list of ErrorStatus instances.
        for (Enumeration e = errorList.elements(); e.hasMoreElements();)
        {
            // The cast throws ClassCastException at the first element that is not an ErrorStatus,
            // before the list is taken over.
            error = (ErrorStatus)e.nextElement();
        }
        // The caller's Vector itself becomes the error list, so later changes through either
        // reference are shared.
        errors = errorList;
    }

    /**
     * Sets whether the result is OK.
     */
    private void setOk(boolean isOK) {
        this.ok = isOK;
    }

    /**
     * Sets the reason code. All results of the notOk variety can specify
     * this optional value.
     */
    private void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * Provides a string indication of results.
     */
    public String toString() {
        if (isOK())
            return "Verification Result: OKAY";
        else {
            StringBuffer buf = new StringBuffer(
                    "VerificationResult: Failed");
            if (getReasonCode() != REASON_CODE_UNDEFINED) {
                buf.append(", Reason=");
                buf.append(getReasonCode());
            }
            // getError never returns null. For a failed result with no errors, it adds the generic
            // error to the list, so printing changes the result.
            if (getError() != null) {
                buf.append(", ");
                buf.append(getError());
            }
            return buf.toString();
        }
    }
}
