/*
 * Request body that names one record by parkRecordId.
 */
package com.melrario.ipark.logic.entity;

public class ParkingHistoryDetailEntity {
    public String parkRecordId;

    public ParkingHistoryDetailEntity(String parkRecordId) {
        this.parkRecordId = parkRecordId;
    }
}
