package br.com.calvedex.model.sync;

import br.com.calvedex.model.SyncResult;

/**
 * Carries the result of an upload: an answer flag, the SyncResult, and whether the run finished
 * with an error.
 */
public class FarminUploadResponse {
    private Boolean answer;
    private SyncResult result;
    private Boolean finishedWithError;

    public FarminUploadResponse() {
        // Only this flag gets a default; answer and result stay null until set.
        this.finishedWithError = Boolean.FALSE;
    }

    public Boolean getAnswer() {
        return answer;
    }

    public void setAnswer(Boolean answer) {
        this.answer = answer;
    }

    public SyncResult getResult() {
        return result;
    }

    public void setResult(SyncResult result) {
        this.result = result;
    }

    public Boolean getFinishedWithError() {
        return finishedWithError;
    }

    public void setFinishedWithError(Boolean finishedWithError) {
        this.finishedWithError = finishedWithError;
    }
}
