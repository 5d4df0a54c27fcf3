/*
 * Builds the waypoints of an intercept flight: a target waypoint over targetCoords at flight
 * altitude, followed by a chain of patrol waypoints around it. createTargetWaypoints adds the
 * target point and starts the recursive createNextWaypoint at a random heading. Each step adds one
 * waypoint and turns the heading by 45 degrees.
 */
package rof.campaign.mission;

import java.util.ArrayList;

import rof.campaign.data.Coordinate;
import rof.campaign.data.WaypointEntity;
import rof.campaign.utils.MathUtils;
import rof.campaign.utils.RandomNumberGenerator;

public class InterceptWaypoints
        extends WaypointGeneratorBase
{
        /**
         * Distance of each following waypoint from the target waypoint.
         */
        protected double waypointDistance = 3000;

        public InterceptWaypoints(
                                        Coordinate startCoords,
                                        Coordinate targetCoords,
                                        Flight flight,
                                        Mission mission
                                )
        {
                super(startCoords, targetCoords, flight, mission);

                // Intercept waypoints use scout priority
				waypointPriority = Flight.SCOUT_PRIORITY;
        }

        public ArrayList<WaypointEntity> createWaypoints() throws Exception
        {
                createStartWaypoint();
                dumpWaypoints();

                return waypoints;
        }

        @Override
        protected void createTargetWaypoints(WaypointEntity appWP) throws Exception
        {
                WaypointEntity t1WP = new WaypointEntity();

                t1WP.setArea(WaypointEntity.FLIGHT_AREA);
                t1WP.setDesc(flight.getSquad().getName() + ": Intercept Initial waypoint");
                t1WP.setName(TARGET_WAYPOINT);
                t1WP.setGoalType(0);
                t1WP.setSpeed(waypointSpeed);
                t1WP.setPriority(waypointPriority);

                Coordinate coord = new Coordinate();
                coord.xPos = targetCoords.xPos;
                coord.zPos = targetCoords.zPos;
                coord.yPos = flightAlt;
                t1WP.setPosition(coord);

                // Only this first waypoint is flagged as the target; the ones that follow are not.
                t1WP.setTargetWaypoint(true);
                waypoints.add(t1WP);

				// Assign a random direction and then create the next waypoint from this
				// waypoint
                double angle = RandomNumberGenerator.getRandom(360);
				int iterNum = 1;
                createNextWaypoint(t1WP, iterNum, angle);
        }

        /**
         * The waypoint passed to the recursive call is the same lastWP, so every point lies
         * waypointDistance from the target waypoint rather than from the previous point. Starting
         * at iterNum 1, the recursion adds 15 waypoints, and at 45-degree steps only 8 of their
         * bearings differ.
         */
        private void createNextWaypoint(WaypointEntity lastWP, int iterNum, double angle)
        throws Exception
        {
                WaypointEntity t2WP = new WaypointEntity();

				iterNum++;
                t2WP.setArea(WaypointEntity.FLIGHT_AREA);
                t2WP.setDesc(flight.getSquad().getName() + ": Intercept waypoint");
                t2WP.setName("Intercept Waypoint");
                t2WP.setGoalType(0);
                t2WP.setSpeed(waypointSpeed);
                t2WP.setPriority(waypointPriority);

                Coordinate coord = MathUtils.calcNextCoord(
                                                                lastWP.getPosition(), 
                                                                angle, 
                                                                waypointDistance);

				coord.yPos = flightAlt;
                t2WP.setPosition(coord);

                waypoints.add(t2WP);


				// iterNum is raised before this check, so calls with iterNum 2 through 16 each add
				// a waypoint before the stop.
				if (iterNum == 16)
					return;

                // Add 45 degrees for each waypoint
				angle += 45;
				// Wraps the heading: a start of 300 goes to 345, then to 390, which becomes 30. A
				// value of exactly 360 is kept.
				if (angle > 360)
				{
					angle -= 360;
				}

                createNextWaypoint(lastWP, iterNum, angle);
        }
}
