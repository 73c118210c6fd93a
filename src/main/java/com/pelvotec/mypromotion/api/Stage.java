package com.pelvotec.mypromotion.api;

/**
 * One stage of a promotion detail; the parser sets all four fields or drops the stage.
 */
public class Stage {
	String registry_status;
	String stage_description;
	String stage_name;
	String stage_oid;
	/**
	 * @return the registry_status
	 */
	public String getRegistry_status() {
		return registry_status;
	}
	/**
	 * @return the stage_description
	 */
	public String getStage_description() {
		return stage_description;
	}
	/**
	 * @return the stage_name
	 */
	public String getStage_name() {
		return stage_name;
	}
	/**
	 * @return the stage_oid
	 */
	public String getStage_oid() {
		return stage_oid;
	}
	/**
	 * @param registry_status the registry_status to set
	 */
	public void setRegistry_status(String registry_status) {
		this.registry_status = registry_status;
	}
	/**
	 * @param stage_description the stage_description to set
	 */
	public void setStage_description(String stage_description) {
		this.stage_description = stage_description;
	}
	/**
	 * @param stage_name the stage_name to set
	 */
	public void setStage_name(String stage_name) {
		this.stage_name = stage_name;
	}
	/**
	 * @param stage_oid the stage_oid to set
	 */
	public void setStage_oid(String stage_oid) {
		this.stage_oid = stage_oid;
	}
	
	
}
