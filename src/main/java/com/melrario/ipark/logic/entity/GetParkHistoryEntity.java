/*
 * Request body for one page of history; token, page and pageSize are sent as strings, as given.
 */
package com.melrario.ipark.logic.entity;

public class GetParkHistoryEntity {
    public String token;
    public String page;
    public String pageSize;

    public GetParkHistoryEntity(String token, String page, String pageSize) {
        this.token = token;
        this.page = page;
        this.pageSize = pageSize;
    }
}
