/*
 * Holds names and SQL for the app's local databases: the main database name and version, the
 * address table's schema, and a separate city database with its table name.
 */
package com.galsarel.app.publicmsg;

public class PublicDdateBase {
    public static final String YNG_DB_NAME = "galsarel";                                //App数据库
    public static final int YNG_DB_VERSION = 1;                                          //版本号
    public static final int YNG_DB_UPDATE_OVER = 1;
    /**
     * The spaces on both sides let this name sit between SQL keywords without extra spacing.
     */
    public static final String ADDRESS_TABLE_NAME=" address ";  //地址表名称
    /**
     * IF NOT EXISTS makes running this again on an existing database do nothing. Every column
     * except the autoincrement id is declared char.
     */
    public static final String CREATE_ADDRESS_TABLE="CREATE TABLE IF NOT EXISTS address " +
            " (id integer primary key autoincrement," +
            "name char, phone char,country char,region char," +
            "region_city char,district char,street char,adress char, time char, type char)";
    public static final String FALSE="CREATE TABLE IF NOT EXISTS";
    public static final String CITY_DB_NAME="City.db";                               //地址所用的城市数据库
    public static final String CITY_TABLE_NAME="city";

}
