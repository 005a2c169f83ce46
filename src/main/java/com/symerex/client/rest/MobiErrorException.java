package com.symerex.client.rest;

import com.symerex.client.rest.diagcodes.DiagnosticCodeProvider;
import com.symerex.platform.guide.dto.ErrorWrapper;

import androidx.annotation.Nullable;

import app.util.AppUtil;

import org.jetbrains.annotations.NotNull;
import org.slf4j.LoggerFactory;

import org.slf4j.Logger;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.functions.Func1;

import retrofit2.HttpException;

/**
 * Exception carrying an error response together with its HTTP and diagnostic codes.
 */
public class MobiErrorException extends Exception implements DiagnosticCodeProvider {
    /**
     * Fixed serial version so serialized instances stay compatible while the fields stay
     * unchanged.
     */
    private static final long serialVersionUID = -5843356168950985271L;
    private static final Logger sLogger = LoggerFactory.getLogger(MobiErrorException.class);
    /**
     * Holds a private copy built in the constructor, so later changes to the caller's wrapper are
     * not seen here.
     */
    public ErrorWrapper mErrorWrapper;
    /**
     * Remains -1 until httpErrorCode(int) is called, so -1 means no HTTP status was recorded.
     */
    private int httpErrorCode = -1;
    private Integer mDiagnosticCode;

    /**
     * Creates a new instance copying the error code, message and detail of the given wrapper,
     * with missing values replaced by empty strings.
     *
     * @param errorWrapper A POJO for error response like {"errorCode":"400.REC.5","errorMessage": "Such Recording is
     *                     already Enqueued !", "errorDetail":"Error Detail"}
     * @param e            cause used to derive the diagnostic code
     */
    public MobiErrorException(ErrorWrapper errorWrapper, @Nullable Throwable e) {
        // Copies each field instead of keeping the argument, and turns null fields into "". The
        // getters therefore never return null, provided the wrapper's setters store the given
        // value. errorWrapper itself must not be null.
        mErrorWrapper = new ErrorWrapper();
        mErrorWrapper.setErrorCode(errorWrapper.getErrorCode() == null ? "" : errorWrapper.getErrorCode());
        mErrorWrapper.setErrorMessage(errorWrapper.getErrorMessage() == null ? "" : errorWrapper.getErrorMessage());
        mErrorWrapper.setErrorDetail(errorWrapper.getErrorDetail() == null ? "" : errorWrapper.getErrorDetail());
        // The code comes from the cause and not from the wrapper. A null cause is allowed, and the
        // result is whatever RestUtil.diagnosticCode returns for it.
        mDiagnosticCode = RestUtil.diagnosticCode(e);
    }

    /**
     * Logs the full stack trace as one error-level message.
     */
    private static void logThrowable(Throwable t) {
        sLogger.error(AppUtil.stackTrace(t));
    }


    /**
     * This method translates HttpException to {@link MobiErrorException}
     * <p>
     * Note : use this method as input parameter in onErrorResumeNext of Completable
     *
     * @return function mapping an error to a failed Completable
     */
    public static Func1<Throwable, ? extends Completable> translateHttpExceptionCompleteable() {
        // Every error is logged, including ones that are not HTTP errors. Only HttpException is
        // converted; anything else is passed on unchanged.
        return throwable -> {
            logThrowable(throwable);
            if (throwable instanceof HttpException) {
                return Completable.error(MobiRestUtility.convertHttpException((HttpException) throwable));
            }
            return Completable.error(throwable);
        };
    }

    /**
     * This method translates HttpException to {@link MobiErrorException}
     * <p>
     * Note : use this method as input parameter in onErrorResumeNext of Observable
     *
     * @param <T> Type of Observable.
     * @return function mapping an error to a failed Observable
     */
    public static <T> Func1<Throwable, ? extends Observable<? extends T>> translateHttpExceptionObservable(Class<T> t) {
        // The Class parameter is never read. It only lets callers fix the type T.
        return throwable -> {
            logThrowable(throwable);
            if (throwable instanceof HttpException) {
                return Observable.error(MobiRestUtility.convertHttpException((HttpException) throwable));
            }
            return Observable.error(throwable);
        };
    }

    /**
     * This method translates HttpException thrown by Retrofit with Rx to {@link MobiErrorException}
     *
     * @param <T> Type of Single.
     * @return function mapping an error to a failed Single
     */
    public static <T> Func1<Throwable, ? extends Single<? extends T>> translateHttpExceptionSingle(Class<T> t) {
        // Same translation for Single. Non-HTTP errors reach subscribers unchanged, after being
        // logged.
        return throwable -> {
            logThrowable(throwable);
            if (throwable instanceof HttpException) {
                return Single.error(MobiRestUtility.convertHttpException((HttpException) throwable));
            }
            return Single.error(throwable);
        };
    }

    @Nullable
    @Override
    public Integer getDiagnosticCode() {
        return mDiagnosticCode;
    }

    /**
     * Returns Error Code like 400.REC.5
     */
    public String getErrorCode() {
        return mErrorWrapper.getErrorCode();
    }

    /**
     * Returns detail information of error message like "Error Detail"
     */
    public String getErrorDetail() {
        return mErrorWrapper.getErrorDetail();
    }

    /**
     * Returns the error message like "Such Recording is already Enqueued !"
     */
    public String getErrorMessage() {
        return mErrorWrapper.getErrorMessage();
    }

    /**
     * Returns HTTP response code for error response like 400
     */
    public int getHttpErrorCode() {
        return httpErrorCode;
    }

    /**
     * @param httpErrorCode set http error code return by request
     * @return returns same instance
     */
    public MobiErrorException httpErrorCode(int httpErrorCode) {
        this.httpErrorCode = httpErrorCode;
        return this;
    }

    /**
     * Returns a String e.g. Diagnostic Code = 1001
     */
    @Override
    @NotNull
    public String toString() {
        // Prints only the diagnostic code, which shows "null" when there is none. The error code
        // and message are left out.
        return new StringBuilder("Diagnostic Code = ").append(mDiagnosticCode).toString();
    }
}
