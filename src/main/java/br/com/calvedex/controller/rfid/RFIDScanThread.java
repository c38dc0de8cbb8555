/*
 * Reads animal tags from the LF reader on a worker thread and posts each attempt to mHandler. arg1
 * is 1 with the tag in obj when a tag is found and 0 otherwise, and arg2 carries mTagType. Auto
 * mode repeats every mTime ms until cancel; otherwise it performs one read.
 */
package br.com.calvedex.controller.rfid;

import android.os.Handler;
import android.os.Message;

import com.rscja.deviceapi.RFIDWithLF;
import com.rscja.deviceapi.entity.AnimalEntity;

/**
 * Classe que permite realizar a leitura do chip via leitor LF, sem utilizar o Bluetooth.
 */
public class RFIDScanThread extends Thread {

	boolean mIsAuto;
	int mTime;
	int mTagType;
	boolean threadStop;
	RFIDWithLF mLF;
	Handler mHandler;
	
	public RFIDScanThread(boolean isAuto, int time, int type, Handler handler, RFIDWithLF lf) {
		mIsAuto = isAuto;
		mTime = time;
		mTagType = type;
		threadStop = false;
		mHandler = handler;
		mLF = lf;

	}
	
	@Override
	public void run() {
		super.run();
		do {

			Message msg = mHandler.obtainMessage();
			AnimalEntity animalTag = mLF.readAnimalTags(1);

			if (animalTag == null) {
				msg.arg1 = 0;
				msg.arg2 = mTagType;

			} else {
				msg.arg1 = 1;
				msg.arg2 = mTagType;
				msg.obj = animalTag;

			}

			mHandler.sendMessage(msg);
			if (mIsAuto) {
				try {
					sleep(mTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} while (mIsAuto && !threadStop);
		// Setting the flag after the loop makes isStop report true once a single read has
		// finished.
		threadStop = true;
	}

	public boolean isStop() {
		return threadStop;
	}

	/**
	 *	Sinaliza a parada da thread.
	 */
	public void cancel() {
		threadStop = true;
	}



}
