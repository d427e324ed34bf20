/*
 * Holds one shipping address as mutable string fields, each with a getter and a setter. It does no
 * parsing, checking or joining of its own. Being Serializable, it can be passed whole through an
 * Intent or Bundle extra.
 */
package com.galsarel.app.bean;

import java.io.Serializable;

/**
 * One shipping address of the address list reply.
 */
public class AddressBeans implements Serializable {
	/**
	 * The fixed version number keeps serialized copies readable after fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The id is kept as a string and never converted to a number.
	 */
	private String id;
	private String name;
	private String phone;
	private String country;
	private String region;
	/**
	 * country, region, region_city, district and street are separate fields with no combined form,
	 * so a display has to join them itself.
	 */
	private String region_city;
	private String district;
	private String street;
	/**
	 * The field and its accessors are spelled adress, and any name-based mapping must use that
	 * spelling.
	 */
	private String adress;
	/**
	 * time and type are stored as received, with no date or code parsing.
	 */
	private String time;
	private String type;
	/**
	 * idname and idno are plain strings like the rest, with no format check.
	 */
	private String idname;
	private String idno;
	/**
	 * newaddress is a string as well, not a boolean.
	 */
	private String newaddress;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getRegion_city() {
		return region_city;
	}

	public void setRegion_city(String region_city) {
		this.region_city = region_city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getAdress() {
		return adress;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIdname() {
		return idname;
	}

	public void setIdname(String idname) {
		this.idname = idname;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public String getNewaddress() {
		return newaddress;
	}

	public void setNewaddress(String newaddress) {
		this.newaddress = newaddress;
	}
}
