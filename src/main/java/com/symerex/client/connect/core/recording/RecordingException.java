/*
 * Unchecked exception carrying a recording failure category, an optional list of server error
 * wrappers and a partial-success flag. Callers can also set which channels failed or succeeded and
 * the series name. No message is passed to RuntimeException, so getMessage returns null and
 * callers read the fields instead.
 */
package com.symerex.client.connect.core.recording;

import com.symerex.platform.guide.dto.ErrorWrapper;

import java.util.List;

public class RecordingException extends RuntimeException {


	private static final long serialVersionUID = -7561629036017458838L;
	/**
	 * Categories stored in mErrorType; the constructors accept any int, not only these values.
	 */
	public static final int SERIES_CREATION_ERROR = 0;
    public static final int SERIES_UPDATE_ERROR = 1;
    public static final int SERIES_CANCELLATION_ERROR = 2;
    public static final int PRIMARY_DEVICE_ID_ERROR = 3;

    public static final int UNKNOWN_ERROR = -1;

    public int mErrorType = UNKNOWN_ERROR;
    
    /**
     * Stays null when the single-argument constructor is used, as does the partial-success flag's
     * default of false.
     */
    private List<ErrorWrapper> mMobiErrorExceptions;
    private boolean isPartialSuccess = false;

    public List<ErrorWrapper> getMobiErrors() {
    	return mMobiErrorExceptions;
    }
    
	/**
	 * @return the isPartialSuccess
	 */
	public boolean isPartialSuccess() {
		return isPartialSuccess;
	}

	/** 
	 * List of channel ids that failed
	 */
	public List<String> failedChannelIds = null;

	/** 
	 * List of channel ids that succeeded
	 */
	public List<String> successfulChannelIds = null;
	
	/** 
	 * Series name
	 */
	public String seriesName = null;

	/**
	 * Stores the caller's list reference as given; the channel lists and series name stay null
	 * unless these setters run.
	 */
	public void setFailedChannelIds(List<String> failedChannelIds) {
		this.failedChannelIds = failedChannelIds;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	
	public void setSuccessfulChannelIds(List<String> successfulChannelIds) {
		this.successfulChannelIds = successfulChannelIds;
	}
	
    public RecordingException(int errorType) {
        mErrorType = errorType;
    }

    public RecordingException(int errorType, List<ErrorWrapper> errorList, boolean isPartialSuccess) {
        mErrorType = errorType;
        mMobiErrorExceptions = errorList;
        this.isPartialSuccess = isPartialSuccess;
    }
}
