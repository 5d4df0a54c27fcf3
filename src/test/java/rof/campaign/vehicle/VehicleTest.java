package rof.campaign.vehicle;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

import rof.campaign.constants.CountryConstants;

class VehicleTest
{
	/**
	 * An activation targets the vehicle's entity: the vehicle must link to it and it to the
	 * vehicle, and a clone must be a vehicle of its own.
	 */
	@Test
	void cloneWritesItsOwnVehicleLinkedToItsOwnEntity() throws Exception
	{
		Truck truck = new Truck(CountryConstants.GERMANY);
		truck.getPosition().xPos = 1234.0;
		Truck clone = truck.clone();
		assertNotEquals(truck.getIndex(), clone.getIndex());
		assertNotEquals(truck.getEntity().getIndex(), clone.getEntity().getIndex());

		StringWriter text = new StringWriter();
		BufferedWriter writer = new BufferedWriter(text);
		clone.write(writer);
		writer.flush();
		String block = text.toString();

		assertTrue(block.startsWith("Vehicle"));
		assertTrue(block.contains("LinkTrId = " + clone.getEntity().getIndex() + ";"));
		assertTrue(block.contains("MCU_TR_Entity"));
		assertTrue(block.contains("Index = " + clone.getEntity().getIndex() + ";"));
		assertTrue(block.contains("MisObjID = " + clone.getIndex() + ";"));
		assertTrue(block.contains("XPos = 1234.0;"));
		assertTrue(block.contains("Country = 501;"));
	}
}
