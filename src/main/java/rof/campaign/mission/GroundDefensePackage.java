/*
 * Places a cluster of enemy ground units (machine guns, artillery, trucks and tanks) at a front
 * position near the player's airfield, and wires them to activation, attack-area and timer
 * entities. The constructor fixes the side, facing and centre point. createFlightMission then
 * creates the units and, after them, the entities that reference the units' indexes. write emits
 * every unit first and then the three entities, so it needs createFlightMission to have run first.
 */
package rof.campaign.mission;

import java.io.BufferedWriter;
import java.util.ArrayList;

import rof.campaign.campaign.Campaign;
import rof.campaign.constants.CountryConstants;
import rof.campaign.data.ActivateEntity;
import rof.campaign.data.AttackAreaEntity;
import rof.campaign.data.Coordinate;
import rof.campaign.data.Orientation;
import rof.campaign.data.TimerEntity;
import rof.campaign.utils.RandomNumberGenerator;
import rof.campaign.vehicle.Artillery;
import rof.campaign.vehicle.MachineGun;
import rof.campaign.vehicle.Tank;
import rof.campaign.vehicle.Truck;

public class GroundDefensePackage
        extends Flight
{
        /**
         * Centre of the cluster; every unit position and all three entities are derived from it.
         */
        protected Coordinate groundPosition = null;
        protected AttackAreaEntity attackArea = new AttackAreaEntity();
        protected ArrayList<MachineGun> mgs = new ArrayList<MachineGun>();
        protected ArrayList<Truck> trucks = new ArrayList<Truck>();
        protected ArrayList<Artillery> arty = new ArrayList<Artillery>();
        protected ArrayList<Tank> tanks = new ArrayList<Tank>();
        /**
         * Yaw given to every unit: 90 when the enemy side is Allied, 270 otherwise.
         */
        protected int heading = 90;
        protected int countryCode = CountryConstants.UNKNOWN;

        public GroundDefensePackage(Mission mission, Campaign campaign)
        throws Exception
        {
                 super(mission, campaign, FlightTypes.GROUND_ATTACK);

                // The package belongs to the enemy of the campaign's country, so units, tanks and
                // facing all follow that side.
                countryCode = campaign.getEnemyCountry();
                if (!CountryConstants.isAllied(countryCode)) 
                        heading = 270;

                // Looks up the nearest position of the enemy side to a copy of the airfield
                // position, so the airfield's own coordinate is not handed out.
                Coordinate position = PositionsManager.getInstance().
                        getClosestDefinitePosition(
                                CountryConstants.isAllied(countryCode), 
                                campaign.getAirfield().getPosition().clone());

                groundPosition = position.clone();
        }

        @Override
        public boolean createFlightMission() throws Exception
        {
                // createMGs must run before createActivation, which reads the machine guns.
                createMGs();
                createArtillery();
                createTrucks();
                createTanks();
                createActivation();

                return true;
        }

        /**
         * Create the activation record
         */
        @Override
        protected void createActivation()
        {
                // Every machine gun is added as an object. The position is overwritten on each
                // pass, so the entity ends up at the last gun's spot.
                activate = new ActivateEntity();
                activate.setName("Ground Target: Activate");
                activate.setDesc("Activate entity for Ground Target");

                for (MachineGun mg : mgs)
                {
                        activate.addObject(mg.getEntity().getIndex());
                        activate.setPosition(mg.getPosition());
                }

                // The guns and tanks shell ground targets around the ground site.
                attackArea.setName("Ground Target: Attack Area");
                attackArea.setDesc("Attack area for Ground Target");
                attackArea.setPosition(groundPosition.clone());
                for (Artillery gun : arty)
                {
                        attackArea.addObject(gun.getEntity().getIndex());
                }
                for (Tank tank : tanks)
                {
                        attackArea.addObject(tank.getEntity().getIndex());
                }

                // The timer is given the activate entity's index and, in createTimer, the attack
                // area's index, so one timer starts both.
                createTimer(activate.getIndex());
        }
        
        /**
         * Create the timer record
         */
        @Override
        protected void createTimer(int target)
        {
                // Placed at the cluster centre, like the attack area.
                activationTimer = new TimerEntity();
                activationTimer.setName("Ground Target: Timer");
                activationTimer.setDesc("Timer entity for Ground Target");

                activationTimer.setPosition(groundPosition.clone());
                activationTimer.addTarget(target);
                activationTimer.addTarget(attackArea.getIndex());
        }

        protected void createMGs() throws Exception
        {
                // Two guns plus a roll, so a roll of 3 gives 5 guns. Each gun is built new, while
                // the other unit types are cloned from one prototype.
                int numMgs = 2 + RandomNumberGenerator.getRandom(5);

                for (int i = 0; i < numMgs; i++)
                {
                        MachineGun mg = new MachineGun(countryCode);

                        mg.setPosition(getRandomPosition());

                        Orientation orient = new Orientation();
                        orient.setyOri(heading);
                        mg.setOrientation(orient);

                        mgs.add(mg);
                }
        }

        protected void createArtillery() throws Exception
        {
                // One prototype per side is cloned for each gun, so every gun in the package is
                // the same model.
                Artillery gunType = new Artillery(countryCode);
                int numGuns = 3 + RandomNumberGenerator.getRandom(10);

                for (int i = 0; i < numGuns; i++)
                {
                        Artillery gun = gunType.clone();

                        gun.setPosition(getRandomPosition());

                        Orientation orient = new Orientation();
                        orient.setyOri(heading);
                        gun.setOrientation(orient);

                        arty.add(gun);
                }
        }

        protected void createTrucks() throws Exception
        {
                Truck truckType = new Truck(countryCode);
                // A roll of 5 gives 9 trucks. Trucks are written out but are not added to the
                // activate entity or the attack area.
                int numTrucks = 4 + RandomNumberGenerator.getRandom(8);

                for (int i = 0; i < numTrucks; i++)
                {
                        Truck truck = truckType.clone();

                        truck.setPosition(getRandomPosition());

                        Orientation orient = new Orientation();
                        orient.setyOri(heading);
                        truck.setOrientation(orient);

                        trucks.add(truck);
                }
        }

        protected void createTanks() throws Exception
        {
                Tank tankType = new Tank(countryCode);
                int numTanks = 0;
                // An Allied enemy fields 2 plus a roll of tanks. Otherwise the count is only a
                // roll of 2, which can be zero, leaving the attack area with artillery alone.
                if (CountryConstants.isAllied(countryCode))
                {
                        numTanks = 2 + RandomNumberGenerator.getRandom(8);
                }
                else
                {
                        numTanks = 0 + RandomNumberGenerator.getRandom(2);
                }

                for (int i = 0; i < numTanks; i++)
                {
                        Tank tank = tankType.clone();

                        tank.setPosition(getRandomPosition());

                        Orientation orient = new Orientation();
                        orient.setyOri(heading);
                        tank.setOrientation(orient);

                        tanks.add(tank);
                }
        }

        /**
         * Each offset is a roll of 1000 shifted down by 500. A roll of 0 gives -500 and a roll of
         * 750 gives +250, which keeps units in a square around the centre. yPos is left unset.
         */
        private Coordinate getRandomPosition()
        {
                Coordinate position = new Coordinate();

                int xoffset = RandomNumberGenerator.getRandom(1000);
                int zoffset = RandomNumberGenerator.getRandom(1000);

                position.xPos = groundPosition.xPos + xoffset - 500;
                position.zPos = groundPosition.zPos + zoffset - 500;

                return position;
        }

        /**
         * Relies on createFlightMission having run, since activate and activationTimer are only
         * assigned in createActivation and createTimer.
         */
        @Override
        public void write(BufferedWriter writer) throws Exception
        {
                for (MachineGun mg : mgs)
                {
                        mg.write(writer);
                }

                for (Artillery gun : arty)
                {
                        gun.write(writer);
                }

                for (Truck truck : trucks)
                {
                        truck.write(writer);
                }

                for (Tank tank : tanks)
                {
                        tank.write(writer);
                }

                // attackArea is placed and given its units in createActivation.
                attackArea.write(writer);
                activate.write(writer);
                activationTimer.write(writer);
        }

        /**
         * Returns the field itself rather than a copy, so a caller that changes it moves the
         * centre used by later unit placement.
         */
        public Coordinate getGroundPosition()
        {
                return groundPosition;
        }
}
