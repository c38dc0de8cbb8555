// Stand-in for the handheld vendor's SDK (com.rscja.deviceapi.entity.AnimalEntity): one animal tag
// (ISO 11784) as read by the LF reader: national id, country code and the tag's remaining fields.
package com.rscja.deviceapi.entity;

public class AnimalEntity {

    private final long nationalID;
    private final long countryID;
    private final long reserved;
    private final long dataBlock;
    private final long animalFlag;

    public AnimalEntity(long nationalID, long countryID, long reserved, long dataBlock, long animalFlag) {
        this.nationalID = nationalID;
        this.countryID = countryID;
        this.reserved = reserved;
        this.dataBlock = dataBlock;
        this.animalFlag = animalFlag;
    }

    public long getNationalID() {
        return nationalID;
    }
}
