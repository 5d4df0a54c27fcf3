/*
 * Writes an "MCU_CheckZone" block: the shared base fields, then the zone, cylinder and airplane
 * and vehicle flags. The constructor sets the airplane flags from the campaign's side. For an
 * allied country code, OppositeAirplanes becomes 0 and OrderAirplanes 1; for GERMANY the defaults
 * 1 and 0 stay. Setters can change any value before write.
 */
package rof.campaign.data;

import java.io.BufferedWriter;

import rof.campaign.campaign.Campaign;
import rof.campaign.constants.CountryConstants;

public class CheckZoneEntity extends BaseFlightEntity {
	private int zone = 5000;
	private int cylinder = 1;
	/**
	 * The vehicle flags stay 0 whatever the side; only the airplane pair is switched by the
	 * constructor.
	 */
	private int oppositeAirplanes = 1;
	private int oppositeVehicles = 0;
	private int orderAirplanes = 0;
	private int orderVehicles = 0;
	private int closer = 0;
	
	public CheckZoneEntity(Campaign campaign) {
		name = "Check Zone";
		desc = "Check Zone";
		// The country is read once at construction, so a later change to the campaign's country
		// does not update these flags.
		if (CountryConstants.isAllied(campaign.getCountryCode())) {
			oppositeAirplanes = 0;
			orderAirplanes = 1;
		}
	}
	
	@Override
	public void write(BufferedWriter writer) throws Exception {
		writer.write("MCU_CheckZone");
		writer.newLine();
		writer.write("{");
		writer.newLine();
		
		// The base fields go inside the braces and come before the check-zone fields.
		super.write(writer);
		
		writer.write("  Zone = " + zone + ";");
		writer.newLine();
		writer.write("  Cylinder = " + cylinder + ";");
		writer.newLine();
		writer.write("  OppositeAirplanes = " + oppositeAirplanes + ";");
		writer.newLine();
		writer.write("  OrderAirplanes = " + orderAirplanes + ";");
		writer.newLine();
		writer.write("  OppositeVehicles = " + oppositeVehicles + ";");
		writer.newLine();
		writer.write("  OrderVehicles = " + orderVehicles + ";");
		writer.newLine();
		writer.write("  Closer = " + closer + ";");
		writer.newLine();
		
		writer.write("}");
		writer.newLine();
		// Two extra blank lines separate this block from the next one written to the same writer.
		writer.newLine();
		writer.newLine();
	}
	
	public int getZone() {
		return zone;
	}
	
	public void setZone(int zone) {
		this.zone = zone;
	}
	
	public int getCylinder() {
		return cylinder;
	}
	
	public void setCylinder(int cylinder) {
		this.cylinder = cylinder;
	}
	
	public int getOppositeAirplanes() {
		return oppositeAirplanes;
	}
	
	public void setOppositeAirplanes(int oppositeAirplanes) {
		this.oppositeAirplanes = oppositeAirplanes;
	}
	
	public int getOppositeVehicles() {
		return oppositeVehicles;
	}
	
	public void setOppositeVehicles(int oppositeVehicles) {
		this.oppositeVehicles = oppositeVehicles;
	}
	
	public int getOrderAirplanes() {
		return orderAirplanes;
	}
	
	public void setOrderAirplanes(int orderAirplanes) {
		this.orderAirplanes = orderAirplanes;
	}
	
	public int getOrderVehicles() {
		return orderVehicles;
	}
	
	public void setOrderVehicles(int orderVehicles) {
		this.orderVehicles = orderVehicles;
	}
	
	public int getCloser() {
		return closer;
	}
	
	public void setCloser(int closer) {
		this.closer = closer;
	}
}
