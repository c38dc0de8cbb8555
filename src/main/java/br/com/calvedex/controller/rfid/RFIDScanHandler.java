/*
 * Callback that receives each animal tag read by a reader.
 */
package br.com.calvedex.controller.rfid;

import com.rscja.deviceapi.entity.AnimalEntity;

public interface RFIDScanHandler {
    void onScan(AnimalEntity animalTag);
}
