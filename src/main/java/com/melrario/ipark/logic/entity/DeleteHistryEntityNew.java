/*
 * Request body for deleting records; fastjson writes the field as parkRecordIds, a JSON array.
 */
package com.melrario.ipark.logic.entity;

import java.util.List;

public class DeleteHistryEntityNew {
    public List<String> parkRecordIds;

    public DeleteHistryEntityNew(List<String> parkRecordIds) {
        this.parkRecordIds = parkRecordIds;
    }
}
