/*
 * Contract for starting an AsyncTask with its typed arguments, leaving how it runs to the
 * implementation.
 */
package com.welvotec.qrsdk.common.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {

	<T> void execute(AsyncTask<T, ?, ?> task, T... args);

}
