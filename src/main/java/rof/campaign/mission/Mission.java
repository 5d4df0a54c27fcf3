/*
 * Builds one generated mission for the campaign's current squadron and date. The constructor rolls
 * how many AI flights each side gets and picks candidate squadrons near the player's airfield.
 * generate then runs a fixed sequence: the player's flight, AI flights and their filtering,
 * targets, ground groups, icons, options, optional AAA, scramble and balloon flights, timers, aces
 * and the briefing, and finally it writes the mission, its description and the campaign's mission
 * data. The player's flight and its linked flight are kept apart from missionFlights, so each step
 * that walks flights handles them separately. Most steps read the player's waypoints, directly or
 * through the padded box from getCorners, so the player flight must exist before them. The two
 * per-side plane maps are shared state: linked, filtered, scramble and balloon flights all add
 * plane types to them, and later steps compare their sizes with configured type limits.
 */
package rof.campaign.mission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import rof.campaign.campaign.Ace;
import rof.campaign.campaign.Campaign;
import rof.campaign.campaign.CampaignManager;
import rof.campaign.constants.CountryConstants;
import rof.campaign.data.Coordinate;
import rof.campaign.data.McuIconEntity;
import rof.campaign.data.MissionEndEntity;
import rof.campaign.data.MissionStartEntity;
import rof.campaign.data.TimerEntity;
import rof.campaign.data.WaypointEntity;
import rof.campaign.io.MissionDescriptionFile;
import rof.campaign.io.MissionFile;
import rof.campaign.squadron.Airfield;
import rof.campaign.squadron.AirfieldManager;
import rof.campaign.squadron.Group;
import rof.campaign.squadron.GroupManager;
import rof.campaign.squadron.Plane;
import rof.campaign.squadron.Squadron;
import rof.campaign.squadron.SquadronManager;
import rof.campaign.utils.ConfigManager;
import rof.campaign.utils.MathUtils;
import rof.campaign.utils.RandomNumberGenerator;
import rof.campaign.vehicle.AAAManager;
import rof.campaign.vehicle.MachineGun;

/**
 * Holds all state of one mission while it is generated. Construct it, then call generate once:
 * each step fills fields that later steps read, and icons are appended rather than reset, so a
 * second call would add to the first run's results.
 */
public class Mission
{
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private Flight myFlight = null;
    /**
     * AI flights other than the player's flight. tossJunkFlights and tossExcessiveFlights replace
     * this list with a filtered copy, while scramble and random balloon flights are appended
     * afterwards and never pass those two filters.
     */
    private ArrayList<Flight> missionFlights = new ArrayList<Flight>();
    /**
     * After the constructor this holds every allied airfield from AirfieldManager, not only the
     * closest ones; the closest ones serve just to choose alliedSquads.
     */
    private ArrayList<Airfield> alliedFields = new ArrayList<Airfield>();
    /**
     * Central counterpart of alliedFields, holding every central field after construction when
     * central flights are enabled.
     */
    private ArrayList<Airfield> centralFields = new ArrayList<Airfield>();
    /**
     * Squadrons based at the allied airfields closest to the player's field at construction time;
     * createFlights draws AI flights from it without repeats, and the escort and balloon builders
     * search it too.
     */
    private ArrayList<Squadron> alliedSquads = new ArrayList<Squadron>();
    private ArrayList<Squadron> centralSquads = new ArrayList<Squadron>();
    /**
     * Aces found in the mission's flights, keyed by ace name, so two aces with one name are stored
     * once and the later one wins.
     */
    private HashMap<String,Ace> aces = new HashMap<String, Ace>();
    /**
     * Plane types in use on the allied side, keyed by plane name. tossExcessiveFlights,
     * createScramble and the balloon and escort builders add to it and compare its size with the
     * configured type limit.
     */
    private HashMap<String,Plane> alliedPlaneMap = new HashMap<String,Plane>();
    private HashMap<String,Plane> centralPlaneMap = new HashMap<String,Plane>();
    /**
     * Number of allied AI flights to try to build; it stays zero when allied flights are turned
     * off in the config, and generate then skips the side.
     */
    private int numAlliedFlights = 0;
    private int numCentralFlights = 0;
    /**
     * Ground groups inside the padded box around the player's waypoints, set by createGroupList.
     */
    private ArrayList<Group> groups = new ArrayList<Group>();
    /**
     * Machine gun entities near the player's route, filled only when MGs are enabled;
     * createActivation makes the master timer target each one.
     */
    private ArrayList<MachineGun> AAA = new ArrayList<MachineGun>();
    /**
     * Map icons for the player's waypoints in waypoint order, appended by createIcons.
     */
    private ArrayList<McuIconEntity> icons = new ArrayList<McuIconEntity>();
    /**
     * Single timer that mission begin triggers and that in turn targets every flight timer, every
     * linked flight timer and each AAA entity.
     */
    private TimerEntity masterTimer = new TimerEntity();
    /**
     * Start entity at the player's airfield. Its targets are the first waypoints of flights set up
     * in setInitialWaypoints, plus the master timer.
     */
    private MissionStartEntity missionBegin = null;
    private MissionEndEntity missionEnd = null;
    private MissionOptions missionOptions = null;
    private MissionDescription missionDescription = null;
    /**
     * Set by createAiBalloonFlight once a scout squadron is found to cover a balloon;
     * createDescription then adds balloons to the briefing.
     */
    private boolean balloonFlights = false;
    /**
     * Only read and written through its accessors in this class; it starts at zero.
     */
    private double missionAccelerationDistance = 0.0D;
    //---------------------------------------------------------------------------  
    private Campaign campaign = null;
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    public Mission(int foo) throws Exception
    {
    };
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    public Mission() throws Exception
    {
    	// The campaign comes from the manager singleton. Every later step reads the player's
    	// airfield, date, squadron and country through this field.
    	campaign = CampaignManager.getInstance().getCampaign();
    	
	    // A config value of zero means allied flights are wanted. Any other value leaves
	    // numAlliedFlights at 0 and both allied lists empty, and generate then builds no allied AI
	    // flights.
	    if (ConfigManager.getInstance().getNoAlliedFlights() == 0)
	    {
	        this.numAlliedFlights = ConfigManager.getInstance().getBaseAlliedFlights();
	        // The random part adds a draw bounded by the configured spread plus one to the base
	        // count. For example, base 2 and spread 3 pass a bound of 4 to the random generator.
	        int randomAllied     = ConfigManager.getInstance().getRandomAlliedFlights() + 1;
	        numAlliedFlights   += RandomNumberGenerator.getRandom(randomAllied);
            // A zero or negative total would give the side no flights, so at least one is kept
            // while the side is enabled.
            if (numAlliedFlights <= 0)
            {
                numAlliedFlights = 1;
            }
            // The closest fields, one per wanted flight, are used only to find squadrons; right
            // after this the list is emptied.
            this.alliedFields = AirfieldManager.getInstance().findClosestAlliedAirfields(campaign.getAirfield().getPosition(), numAlliedFlights);
            this.alliedSquads = SquadronManager.getInstance().getSquadronsForAirfields(campaign.getDate(), alliedFields);
            // Clearing and refilling swaps the closest fields for all allied fields.
            // getSelectedFields later filters that full list by the player's box.
            alliedFields.clear();
            alliedFields.addAll(AirfieldManager.getAlliedFields().values());
            
            // Missing fields or squads end construction with NoMissionException, so generate is
            // never reached with an empty allied side.
            if((alliedFields == null) || (alliedFields.size() == 0))
            {
                throw new NoMissionException("No allied fields found for mission");
            }
            else if((alliedSquads == null) || (alliedSquads.size() == 0))
            {
                throw new NoMissionException("No allied squads found for mission");
            }
	    }
	    
	    // Mirrors the allied setup for the central side, counting and clamping flights the same
	    // way.
	    if (ConfigManager.getInstance().getNoCentralFlights() == 0)
	    {
	        this.numCentralFlights = ConfigManager.getInstance().getBaseCentralFlights();
	        int randomCentral     = ConfigManager.getInstance().getRandomCentralFlights() + 1;
	        numCentralFlights   += RandomNumberGenerator.getRandom(randomCentral);
            if (numCentralFlights <= 0) numCentralFlights = 1;	        
	        // As on the allied side, the closest central fields only pick the squadrons before the
	        // list is swapped for all central fields.
	        this.centralFields = AirfieldManager.getInstance().findClosestCentralAirfields(campaign.getAirfield().getPosition(), numCentralFlights);
	        this.centralSquads = SquadronManager.getInstance().getSquadronsForAirfields(campaign.getDate(), centralFields);
            centralFields.clear();
            centralFields.addAll(AirfieldManager.getCentralFields().values());
            
            // The central side reports the same empty cases with a plain Exception rather than
            // NoMissionException, so a caller that catches only NoMissionException will not catch
            // these.
            if((centralFields == null) || (centralFields.size() == 0))
            {
                throw new Exception("No central fields found for mission");
            }
            else if((centralSquads == null) || (centralSquads.size() == 0))
            {
                throw new Exception("No central squads found for mission");
            }
	    }
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
	public void generateAllAirfields() throws Exception
	{
	}
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    public void generate() throws Exception
    {
    	// Begin and end entities come first because setInitialWaypoints and createActivation add
    	// targets to missionBegin.
    	createMissionBegin();
        createMissionEnd();

        // The player's flight must exist before AI flights are filtered, since tossJunkFlights
        // measures distances to its waypoints and getCorners reads them.
        createMyFlight();
        
        // Each side is built only when its count is above zero, which the constructor ensures for
        // every enabled side.
        if (numAlliedFlights > 0)
        {
            createFlights(numAlliedFlights, alliedSquads, alliedFields);
        }
        if (numCentralFlights > 0)
        {
            createFlights(numCentralFlights, centralSquads, centralFields);
        }
        // Junk filtering runs before the type and plane caps, so a dropped junk flight never
        // reserves a plane type or a share of the plane limit.
        tossJunkFlights();
        tossExcessiveFlights();
        
        // Targets, ground groups and icons are set up here on the filtered list; flights added
        // later by the scramble and balloon steps do not get setAttackTargets from this call.
        setTargets();
        createGroupList();
        createIcons();
        // This runs before scramble and balloon flights exist, so those flights get no mission
        // begin targets; they are reached only through createActivation's master timer.
        setInitialWaypoints();
        // Options must exist before createDescription, which reads the date, weather and wind from
        // them.
        createOptions();
        
        // AAA is gathered only when MGs are enabled in the config; otherwise the list stays empty
        // and the master timer gets no AAA targets.
        if(ConfigManager.getInstance().getUseMGs() == 1)
        {
            createAAA();
        }
        
        // Scramble flights are added only for an offensive player mission.
        if((ConfigManager.getInstance().getUseScramble() == 1) && (myFlight.getMissionType() == Flight.FlightTypes.OFFENSIVE))
        {
            createScramble();
        }

        // The balloon goes to the side opposite the player: an allied player gets the central
        // squads and map, any other country the allied ones.
        if(ConfigManager.getInstance().getUseBalloon() == 1)
        {
                ArrayList<Squadron> squadrons = alliedSquads;
                HashMap<String,Plane> planeMap = alliedPlaneMap;
                if (CountryConstants.isAllied(campaign.getCountryCode()))
                {
                    squadrons = centralSquads;
                    planeMap = centralPlaneMap;
                }
                // The chosen map is passed by reference, so the balloon's plane type lands in that
                // side's shared plane map.
                createRandomBalloon(squadrons, planeMap);
        }        
        
        // Activation runs after every flight and AAA entity exists, so the master timer reaches
        // them all.
        createActivation();
        
        // Aces and the briefing are collected last, once missionFlights no longer changes.
        createAceList();
        createDescription();

        // Output order: mission file, description file, then the campaign's mission data, all
        // written from the finished state.
        MissionFile missionFile = new MissionFile(this);
        missionFile.writeMission();
        
        MissionDescriptionFile missionDescriptionFile = new MissionDescriptionFile();
        missionDescriptionFile.writeMissionDescription(missionDescription, campaign);
        
        campaign.getMissionData().write(campaign, this);
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
	private void setInitialWaypoints() throws Exception
    {
        // The player's first waypoint is linked to mission begin only for an air start; otherwise
        // neither it nor the player's linked flight gets a begin target here.
        if (myFlight.isAirstart())
        {
            ArrayList<WaypointEntity> waypoints = myFlight.getWaypoints();
            if (waypoints.size() > 0)
            {
                WaypointEntity wp = waypoints.get(0);
                missionBegin.addTarget(wp.getIndex());
            }
            setLinkedMissionBegin(myFlight);
        }    
        // Each AI flight with at least one waypoint has its first waypoint targeted by mission
        // begin. A flight without waypoints is skipped, yet its linked flight is still handled.
        for (Flight flight : missionFlights)
        {
            ArrayList<WaypointEntity> waypoints = flight.getWaypoints();
            if (waypoints.size() > 0)
            {
                WaypointEntity wp = waypoints.get(0);
                missionBegin.addTarget(wp.getIndex());
            }
            setLinkedMissionBegin(flight);
        }
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void setLinkedMissionBegin(Flight flight) throws Exception
    {
        // Adds the first waypoint of the given flight's linked flight, when there is one and it
        // has waypoints, to mission begin's targets.
        Flight linkedFlight = flight.getLinkedFlight();
        if (linkedFlight != null)
        {
            ArrayList<WaypointEntity> waypoints = linkedFlight.getWaypoints();
            if (waypoints.size() > 0)
            {
                WaypointEntity wp = waypoints.get(0);
                missionBegin.addTarget(wp.getIndex());
            }
        }
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void createMissionBegin() throws Exception
    {
   		// The start entity sits on the player's airfield and is enabled, with a description built
   		// from the campaign squadron.
   		missionBegin = new MissionStartEntity();
        missionBegin.setName("Translator Mission Begin");
		missionBegin.setDesc(campaign.getSquad() + ": Mission Begin");
        Airfield af = campaign.getAirfield();
        missionBegin.setPosition(af.getPosition());
        missionBegin.setEnabled(1);        
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void createMissionEnd() throws Exception
    {
        // The end entity also sits on the player's airfield; unlike the start entity it is not
        // enabled here.
        missionEnd = new MissionEndEntity();
        missionEnd.setDesc(campaign.getSquad() + ": Mission End waypoint");
        missionEnd.setName("Translator Mission End");
        Airfield af = campaign.getAirfield();
        missionEnd.setPosition(af.getPosition());
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void createMyFlight() throws Exception
    {
        // The factory decides the player's mission type. The flight is then marked as the player's
        // and bound to the campaign squadron and airfield.
        Flight.FlightTypes myFlightType = FlightFactory.getPlayerFlightType();
        Airfield myField         = campaign.getAirfield();
        Squadron squad           = SquadronManager.getInstance().getSquadron(campaign.getSquad());
        myFlight                 = FlightFactory.getFlight(this, campaign, myFlightType);
        myFlight.setPlayerFlight(true);
        myFlight.setSquad(squad);
        myFlight.setAirfield(myField);

        //---------------------------------------------------------------------------  
        //  get linked flight type
        //---------------------------------------------------------------------------  
        Flight.FlightTypes linkedFlightType = FlightFactory.getLinkedFlightType(myFlightType);
        
        Flight linkedFlight = null;
        
        // UNASSIGNED means the mission type has no partner flight. Otherwise the partner is built
        // and linked before the player's waypoints are made, so createFlightMission can use the
        // link.
        if (linkedFlightType != Flight.FlightTypes.UNASSIGNED)
        {
            //---------------------------------------------------------------------------  
            //  create linked flight
            //---------------------------------------------------------------------------  
            linkedFlight = createLinkedFlight(linkedFlightType);

            //---------------------------------------------------------------------------  
            //  link linked flight
            //---------------------------------------------------------------------------  
            myFlight.setLinkedFlight(linkedFlight);
        }
        
        //---------------------------------------------------------------------------  
        //  create the flight mission once the linked flight is set
        //---------------------------------------------------------------------------  
        if (!myFlight.createFlightMission()) throw new Exception("Failed to create waypoints for player flight");
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private Flight createLinkedFlight(Flight.FlightTypes linkedFlightType) throws Exception 
    {
        // Chooses the partner builder from its type: balloon defense and ground forces have their
        // own builders, and any other type becomes an escorted flight.
        Flight linkedFlight = null;
        
        if (linkedFlightType == Flight.FlightTypes.BALLOON_DEFENSE)
        {
            //---------------------------------------------------------------------------  
            //  Create an opposing balloon defense here
            //---------------------------------------------------------------------------  
            ArrayList<Squadron> squadrons = alliedSquads;
            HashMap<String,Plane> planeMap = alliedPlaneMap;
            // Balloon defense belongs to the opposing side, so an allied player's allied squads
            // and map are swapped for the central ones.
            if (CountryConstants.isAllied(campaign.getCountryCode()))
            {
                squadrons = centralSquads;
                planeMap = centralPlaneMap;
            }
            // Returns null unless the player flies a balloon bust.
            linkedFlight = createOpposingBalloon(squadrons, planeMap);
        }
        else if (linkedFlightType == Flight.FlightTypes.GROUND_FORCES)
        {
            //---------------------------------------------------------------------------  
            //  Create some ground forces
            //---------------------------------------------------------------------------  
            linkedFlight = new GroundDefensePackage(this, campaign);
            // The ground package is built from the mission and the campaign alone and gets its
            // flight mission at once.
            linkedFlight.createFlightMission();
        }
        else
        {
            //---------------------------------------------------------------------------  
            //  Create an escorted mission here
            //---------------------------------------------------------------------------  
            ArrayList<Squadron> squadrons = alliedSquads;
            HashMap<String,Plane> planeMap = alliedPlaneMap;
            // The escorted flight belongs to the player's own side: allied squads for an allied
            // player, central squads for any other country.
            if (!CountryConstants.isAllied(campaign.getCountryCode()))
            {
                squadrons = centralSquads;
                planeMap = centralPlaneMap;
            }
            // The escorted plane type is put into the chosen map inside this call, before
            // tossExcessiveFlights counts types.
            linkedFlight = createEscortedMission(squadrons, planeMap, linkedFlightType);
            linkedFlight.setEscorted(true);
        }
        return linkedFlight;
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void createOptions() throws Exception
    {
        // Options are dated from the campaign. The first plane of the player's flight supplies the
        // script used as player config, so the flight needs at least one plane.
        missionOptions = new MissionOptions(campaign.getDate());
        Plane playerPlane = myFlight.getPlanes().get(0);
        missionOptions.setPlayerConfig(playerPlane.getScript());
        
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void createDescription() throws Exception
    {
        // The briefing takes its date string, calendar, weather and first wind layer from the
        // options, and the aircraft, airfield, objective and squadron from the player's flight.
        missionDescription = new MissionDescription(missionOptions.getDateString());
        missionDescription.setAircraft(myFlight.getPlanes().get(0).getActualDesc());
        missionDescription.setAirfield(myFlight.getAirfield().getName());
        missionDescription.setClouds(missionOptions.getWeatherDescription());
        missionDescription.setDate(missionOptions.getCalendar());
        missionDescription.setTime(missionOptions.getCalendar());
        missionDescription.setObjective(myFlight.getMissionObjective());
        missionDescription.setSquadron(myFlight.getSquad().getName());
        missionDescription.setWind(missionOptions.getWindLayers().get(0));
        // The title joins the campaign name and the player's mission type, separated by one space.
        missionDescription.setTitle(campaign.getName() + " " + myFlight.getMissionType());
        
        // Keyed by squadron name, so when two AI flights come from one squadron only the later one
        // in missionFlights reaches the description.
        HashMap<String, Flight> squadronMap = new HashMap<String, Flight>();
        for (int i = 0; i < missionFlights.size(); i++)
        {
            Flight flight = missionFlights.get(i);
            squadronMap.put(flight.getSquad().getName(), flight);
        }
        
        // Map values come in hash order, so the order in which flights are handed to the
        // description does not follow missionFlights.
        Iterator<Flight> iter = squadronMap.values().iterator();
        while(iter.hasNext())
        {
            Flight flight = iter.next();
            missionDescription.setFlight(campaign.getCountryCode(), flight);
        }
        // Balloons are mentioned only when a balloon cover squadron was found.
        if (balloonFlights)
        {
            missionDescription.setBalloons();
        }
        
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void createActivation() throws Exception
    {
        // The timer is placed at the player's airfield.
        masterTimer.setName("Master Timer");
        masterTimer.setDesc("Master timer: triggers timers for individual flights");
        masterTimer.setPosition(myFlight.getAirfield().getPosition());
        
        // The player's flight and its linked flight are added first, then each AI flight with its
        // linked flight, then every AAA entity.
        setMasterTimerForFlight(myFlight);

        for (Flight flight : missionFlights)
        {
            setMasterTimerForFlight(flight);
        }
        
        for (int i = 0; i < AAA.size(); i++)
        {
            MachineGun machineGun = AAA.get(i);
            masterTimer.addTarget(machineGun.getEntity().getIndex());
        }

        // Mission begin targets the timer last, so the whole chain starts when the mission begins.
        missionBegin.addTarget(masterTimer.getIndex());
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void setMasterTimerForFlight(Flight flight) throws Exception
    {
        // Targets the flight's own timer and, when present, its linked flight's timer.
        masterTimer.addTarget(flight.getTimer().getIndex());
        Flight linkedFlight = flight.getLinkedFlight();
        if (linkedFlight != null)
        {
            masterTimer.addTarget(linkedFlight.getTimer().getIndex());
        }
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void createAceList()
    {
        // Only the aces of the flights in the mission file count, the player's flight aside: its
        // pilots are the assigned pilots. Flights dropped after they were built take theirs along.
        aces.clear();
        // The copy lets the linked flight be added without changing missionFlights. The linked
        // flight may be null, and the loop guard then skips it.
        ArrayList<Flight> flights = new ArrayList<Flight>(missionFlights);
        flights.add(myFlight.getLinkedFlight());
        for (Flight flight : flights)
        {
            for (int i = 0; (flight != null) && (i < flight.getPilots().size()); i++)
            {
                // Only pilots that are Ace instances are recorded; other pilots are passed over.
                if (flight.getPilots().get(i) instanceof Ace)
                {
                    addAce((Ace)flight.getPilots().get(i));
                }
            }
        }
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void createFlights(int numFlights, ArrayList<Squadron> squads, ArrayList<Airfield> fields) throws Exception
    {
        //---------------------------------------------------------------------------  
        //  Now get flights
        //---------------------------------------------------------------------------  
        ArrayList<Integer> used = new ArrayList<Integer>();
        
        // Capping at the squadron count lets the distinct-index loop below finish: with 3 squads
        // and 5 wanted flights only 3 are drawn.
        if (numFlights > squads.size()) numFlights = squads.size();
        
        for (int i = 0; i < numFlights; i++)
        {
            // Redraws until an unused index comes up, so no squadron flies two of these flights.
            int index = RandomNumberGenerator.getRandom(squads.size());
            while (used.contains(index))
            {
                index = RandomNumberGenerator.getRandom(squads.size());
            }
            used.add(index);
            Squadron squad = squads.get(index);
            // Field and aircraft list both follow the campaign date, so a squadron that has moved
            // flies from its current field.
            Airfield field = squad.getCurrentAirfield(campaign.getDate());
            ArrayList<Plane> aircraftTypes = squad.getCurrentAircraftList(campaign.getDate());
            // The last aircraft in the squadron's current list decides between a scout type and a
            // recon type; the clone serves only for that role check.
            Plane plane = aircraftTypes.get(aircraftTypes.size() - 1).clone();
            Flight.FlightTypes flightType = Flight.FlightTypes.UNASSIGNED;
            if (plane.isRole(Plane.ROLE_SCOUT))
            {
                flightType = FlightFactory.getNonPlayerScoutType();
            }
            else
            {
                flightType = FlightFactory.getNonPlayerReconType();
            }
            // A flight whose mission cannot be built comes back null and is skipped, so fewer
            // flights than requested may result.
            Flight flight = createFlight(squad, field, flightType);
            if (flight != null)
            {
                missionFlights.add(flight);
            }
        }
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private Flight createFlight(Squadron squad, Airfield field, Flight.FlightTypes flightType) throws Exception
    {
        // Returns null instead of throwing when createFlightMission reports failure, leaving the
        // caller to decide what that means.
        Flight flight = FlightFactory.getFlight(this, campaign, flightType);
        flight.setSquad(squad);
        flight.setAirfield(field);
        if (!flight.createFlightMission()) flight = null;
        return flight;
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void tossJunkFlights()
    {
        // Builds a new kept list. A flight stays if it is an opposing flight or if any of its
        // waypoints lies within 20000 of any player waypoint, as measured by MathUtils.calcDist.
        ArrayList<Flight> keptFlights = new ArrayList<Flight>();
        for (int i = 0; i < missionFlights.size(); i++)
        {
            Flight otherFlight = missionFlights.get(i);
            ArrayList<WaypointEntity> otherWaypoints = otherFlight.getWaypoints();

            //---------------------------------------------------------------------------  
            //  assume we are junk, look for a good reason to keep this flight
            //---------------------------------------------------------------------------  
            boolean junk = true;
            // Opposing flights are always kept without any distance check.
            if (!otherFlight.opposingFlight)
            {
                for (int j = 0; j < otherWaypoints.size(); j++)
                {
                    WaypointEntity otherWaypoint = otherWaypoints.get(j);
                    
                    ArrayList<WaypointEntity> myWaypoints = myFlight.getWaypoints();
                    for (int k = 0; k < myWaypoints.size(); k++)
                    {
                        WaypointEntity myWaypoint = myWaypoints.get(k);
                        double distance = MathUtils.calcDist(myWaypoint.getPosition(), otherWaypoint.getPosition());
                        
                        // Example: a waypoint 15000 from some player waypoint keeps the flight. If
                        // every pair is 20000 or more apart, or the flight has no waypoints, it is
                        // junk.
                        if (distance < 20000.0D)
                        {
                            junk = false;
                            break;
                        }
                    }
                    // Stops scanning this flight's waypoints at the first close pair.
                    if (!junk)
                    {
                        break;
                    }
                }
            }
            else
            {
                junk = false;
            }
            if (!junk)
            {
                keptFlights.add(otherFlight);
            }
            else
            {
                // Dropped flights are only reported on standard output.
                System.out.println("Junk flight: " + otherFlight.getSquad().getName());
            }
        }
        // Replaces the list, so a reference taken from getMissionFlights before this call still
        // holds the junk flights.
        missionFlights  = keptFlights;
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void tossExcessiveFlights() throws Exception
    {
        // Plane counts start at zero here, while the plane maps may already hold types from the
        // linked flight built with the player's flight.
        int numAlliedPlanes = 0;
        int numCentralPlanes = 0;
        
        ArrayList<Flight> keptFlights = new ArrayList<Flight>();
        for (int i = 0; i < missionFlights.size(); i++)
        {
            boolean excessive = false;
            Flight flight = missionFlights.get(i);
            // The side comes from the country of the flight's first plane; any code that is not
            // allied counts as central.
            if (CountryConstants.isAllied(flight.getPlanes().get(0).getCountryCode()))
            {
                // Once the map holds as many types as allowed, a flight with a new type is
                // excessive, while a type already in the map still passes.
                if (alliedPlaneMap.size() == ConfigManager.getInstance().getMaxAlliedPlaneTypes()) 
                {
                    if (!alliedPlaneMap.containsKey(flight.getPlanes().get(0).getName()))
                    {
                        excessive = true;
                        System.out.println("Excessive flight: too many aircraft types: " + flight.getSquad().getName());
                    }
                }
                else
                {
                    // Below the limit the type is recorded before the plane count is checked, so
                    // it stays in the map even when the count check then rejects the flight.
                    String key = flight.getPlanes().get(0).getName();
                    alliedPlaneMap.put( key, flight.getPlanes().get(0));
                }
                // Example with a limit of 12: flights of 4, 4 and 6 planes give counts of 4, then
                // 8, and the third would make 14, so it is dropped and the count stays at 8.
                if ((numAlliedPlanes + flight.getPlanes().size()) > ConfigManager.getInstance().getMaxAlliedPlanes())
                {
                    excessive = true;
                    System.out.println("Excessive flight: too many aircraft: " + flight.getSquad().getName());
                }
                else
                {
                    // The count grows whenever the size fits, even for a flight already marked
                    // excessive for its type.
                    numAlliedPlanes += flight.getPlanes().size();
                }
            }
            else
            {
                // The central side applies the same two checks with its own limits and plane map.
                if (centralPlaneMap.size() == ConfigManager.getInstance().getMaxCentralPlaneTypes()) 
                {
                    if (!centralPlaneMap.containsKey(flight.getPlanes().get(0).getName()))
                    {
                        excessive = true;
                        System.out.println("Excessive flight: too many aircraft types: " + flight.getSquad().getName());
                    }
                }
                else
                {
                    String key = flight.getPlanes().get(0).getName();
                    centralPlaneMap.put( key, flight.getPlanes().get(0));
                }
                if ((numCentralPlanes + flight.getPlanes().size()) > ConfigManager.getInstance().getMaxCentralPlanes())
                {
                    excessive = true;
                    System.out.println("Excessive flight: too many aircraft: " + flight.getSquad().getName());
                }
                else
                {
                    numCentralPlanes += flight.getPlanes().size();
                }
            }
            // Kept flights keep their original order.
            if (!excessive)
            {
                keptFlights.add(flight); 
            }
        }
        // Like tossJunkFlights, this swaps in a new list rather than editing the old one.
        missionFlights  = keptFlights;
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void createGroupList() throws Exception
    {
        Coordinate upperLeft = new Coordinate();
        Coordinate lowerRight = new Coordinate();
        // Groups are searched inside the padded box around the player's waypoints.
        getCorners(upperLeft, lowerRight);
        groups = GroupManager.getInstance().findGroups(upperLeft, lowerRight);
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void setTargets() throws Exception
    {
            // The player's flight and its partner get targets first, then each AI flight in list
            // order.
            myFlight.setAttackTargets();
            if (myFlight.getLinkedFlight() != null)
            {
                myFlight.getLinkedFlight().setAttackTargets();
            }
        for (int i = 0; i < missionFlights.size(); i++)
        {
            Flight flight = missionFlights.get(i);
            flight.setAttackTargets();
        }
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void createAAA() throws Exception
    {
        Coordinate upperLeft  = new Coordinate();
        Coordinate lowerRight = new Coordinate();
        getCorners(upperLeft, lowerRight);
        // The list is replaced with what AAAManager returns for the padded box, with 500 passed as
        // its third argument.
        AAA = AAAManager.getInstance().getAAA(upperLeft, lowerRight, 500);
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void createScramble() throws Exception
    {
        // Scramble flights come from the side opposite the player, so for an allied player the
        // central map and central type limit are used.
        HashMap<String,Plane> planeMap  = alliedPlaneMap;
        int maxPlaneTypes               = ConfigManager.getInstance().getMaxAlliedPlaneTypes();
        if (CountryConstants.isAllied(campaign.getCountryCode()))
        {
            planeMap  = centralPlaneMap;
            maxPlaneTypes = ConfigManager.getInstance().getMaxCentralPlaneTypes();
        }
        //---------------------------------------------------------------------------  
        //  find waypoints for offensive
        //---------------------------------------------------------------------------  
        ArrayList<Coordinate> selectedCoords = new ArrayList<Coordinate>();
        // Only waypoints whose name contains "Offensive" are used, and a clone of each position is
        // collected.
        for (int i = 0; i < myFlight.getWaypoints().size(); i++)
        {
            WaypointEntity waypoint = myFlight.getWaypoints().get(i);
            if (waypoint.getName().contains("Offensive"))
            {
                selectedCoords.add(waypoint.getPosition().clone());
            }
        }

        //---------------------------------------------------------------------------  
        //  find fields close to coordinate
        //---------------------------------------------------------------------------  
        ArrayList<Airfield> selectedFields = new ArrayList<Airfield>();
        // For each such waypoint one closest enemy field is requested, with 5000.0 passed as a
        // further argument.
        for (int i = 0; i < selectedCoords.size(); i++)
        {
            if (CountryConstants.isAllied(campaign.getCountryCode()))
            {
                selectedFields.addAll(AirfieldManager.getInstance().findClosestCentralAirfields(selectedCoords.get(i), 1, 5000.0D));
            }
            else
            {
                selectedFields.addAll(AirfieldManager.getInstance().findClosestAlliedAirfields(selectedCoords.get(i), 1, 5000.0D));
            }
        }
        
        //---------------------------------------------------------------------------  
        // Get squadrons
        //---------------------------------------------------------------------------  
        ArrayList<Squadron> squadrons = SquadronManager.getInstance().getSquadronsForAirfields(campaign.getDate(), selectedFields);
        
        int numScrambles = 0;
        for (int i = 0; i < squadrons.size(); i++)
        {
            Squadron squadron = squadrons.get(i);
            ArrayList<Plane> aircraftList = squadron.getPlanes();
        
            // A squadron qualifies only if its first plane is a scout and its type is already in
            // use or the side still has room for a new type.
            if (aircraftList.get(0).isRole(Plane.ROLE_SCOUT))
            {
                 if (planeMap.containsKey(aircraftList.get(0).getName()) || (planeMap.size() < maxPlaneTypes))
                 {
                        //---------------------------------------------------------------------------  
                        //   We need to create scramble flight here
                        //---------------------------------------------------------------------------  
                     ScrambleFlight scramble = new ScrambleFlight(this, campaign);
                     scramble.setSquad(squadron);
                     scramble.setAirfield(squadron.getCurrentAirfield(campaign.getDate()));
                     scramble.createFlightMission();
                       // Scramble flights join missionFlights after the junk and excess filters
                       // ran, so they are not counted against the plane limit.
                       missionFlights.add(scramble);
                     Plane plane = scramble.getPlanes().get(0);
                      // Each scramble records its type, so the next squadron is checked against
                      // the updated map.
                      planeMap.put(plane.getName(), plane);
                      numScrambles++;
                 }
            }
            // At most two scramble flights are added; this check after each squadron ends the loop
            // at the second one.
            if (numScrambles == 2) break;
        }
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private Flight createEscortedMission(ArrayList<Squadron> squadrons, HashMap<String,Plane> planeMap, Flight.FlightTypes linkedFlightType) throws Exception
    {
        // Returns null unless the player flies an escort mission.
        Flight escortedFlight = null;
        
        if(myFlight.getMissionType() == Flight.FlightTypes.ESCORT)
        {
            //---------------------------------------------------------------------------  
            //   Find bomb capable aircraft to escort
            //---------------------------------------------------------------------------  
            ArrayList<Squadron> reconSquadrons = new ArrayList<Squadron>();
            // Squadrons qualify when their first plane has the bomb role.
            for(Squadron squad : squadrons)
            {
                if(squad.getPlanes().get(0).isRole(Plane.ROLE_BOMB))
                {
                    reconSquadrons.add(squad);
                }
            }
            // With no candidates the mission cannot be built, and generation stops with an
            // exception.
            if (reconSquadrons.size() == 0)
            {
                throw new Exception("No recon squads found for escort mission - Please create another mission");
            }

            // One qualifying squadron is chosen at random and flies from its field for the
            // campaign date.
            int index = RandomNumberGenerator.getRandom(reconSquadrons.size());
            Squadron squad = reconSquadrons.get(index);
            Airfield field = squad.getCurrentAirfield(campaign.getDate());
            
            //---------------------------------------------------------------------------  
            //  Create flight for mission
            //---------------------------------------------------------------------------  
            
            escortedFlight = createFlight(squad, field, linkedFlightType);
            // A flight whose mission could not be built also stops generation, since an escort
            // mission needs a flight to escort.
            if (escortedFlight == null)
            {
                throw new Exception("No escorted flight could be built for escort mission - Please create another mission");
            }
            Plane plane = escortedFlight.getPlanes().get(0);
            // The escorted type is recorded in the side's plane map, so it counts toward the type
            // limit that tossExcessiveFlights applies later.
            planeMap.put(plane.getName(), plane);
            return escortedFlight;
        }

        return escortedFlight;
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private Flight createOpposingBalloon(ArrayList<Squadron> squadrons, HashMap<String, Plane> planeMap) throws Exception
    {
        Flight bf = null;
        // Only a balloon bust gets an opposing balloon flight; for any other type this returns
        // null.
        if(myFlight.getMissionType() == Flight.FlightTypes.BALLOON_BUST)
        {
            // Passes true as mustHaveBalloon, where createRandomBalloon passes false.
            bf = createAiBalloonFlight(squadrons, planeMap, true);
        }
        return bf;
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void createRandomBalloon(ArrayList<Squadron> squadrons, HashMap<String, Plane> planeMap) throws Exception
    {
        // Runs only when the player is not on a balloon bust; that mission type already got its
        // balloon through the linked flight. A side without squadrons gets no balloon.
        if((myFlight.getMissionType() != Flight.FlightTypes.BALLOON_BUST) && (squadrons.size() > 0))
        {
            PositionsManager positionsManager = PositionsManager.getInstance();
            Coordinate upperLeft        = new Coordinate();
            Coordinate lowerRight       = new Coordinate();
            getCorners(upperLeft, lowerRight);

            // Positions are looked up for the country of the first squadron in the list, inside
            // the padded box.
            ArrayList<Coordinate> balloonPositions = positionsManager.getPositions(squadrons.get(0).getCountry(), upperLeft, lowerRight); 
            // A random balloon flight is added only if balloon positions exist inside the player's
            // padded waypoint box and a scout squadron of that side covers it.
            if (balloonPositions.size() > 0)
            {
                //-------------------------------------------------------------------------------------------------------------
                //  First set up the flight - must have the correct countries planeMap and squadrons
                //-------------------------------------------------------------------------------------------------------------
                Flight bf = createAiBalloonFlight(squadrons, planeMap, false);
                // A package with no squadron means no scout cover was found, and it is then left
                // out of the mission.
                if (bf.getSquad() != null) missionFlights.add(bf);
            }
        }
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private Flight createAiBalloonFlight(ArrayList<Squadron> squadrons, HashMap<String, Plane> planeMap, boolean mustHaveBalloon) throws Exception
    {
        //---------------------------------------------------------------------------  
        //  Create an AI balloon defense
        //---------------------------------------------------------------------------  
        BalloonDefensePackage bf = new AIBalloonDefensePackage(this, campaign, mustHaveBalloon);
        
        // The package is built before a squadron is chosen and is returned even when none is
        // found.
        Squadron coverSquadron = null;
        int numAttempts        = 0;
        //---------------------------------------------------------------------------  
        //  First pass - try random squadrons for a scout squadron
        //---------------------------------------------------------------------------  
        while ((coverSquadron == null) && (numAttempts < 30) && (squadrons.size() > 0))
        {
            // Up to 30 random draws look for a squadron whose first plane is a scout; draws may
            // repeat.
            int index = RandomNumberGenerator.getRandom(squadrons.size());
            Squadron squadron = squadrons.get(index);
            ArrayList<Plane> aircraftList = squadron.getPlanes();
            if (aircraftList.get(0).isRole(Plane.ROLE_SCOUT))
            {
                coverSquadron = squadron;
                balloonFlights = true;
            }
            numAttempts++;
        }
        //---------------------------------------------------------------------------  
        //  If that didn't work, assign to any appropriate squadron from that side
        //---------------------------------------------------------------------------  
        if (coverSquadron == null)
        {
            // When the random draws miss, the first scout squadron in list order is taken, so the
            // search fails only when the list holds no scout squadron at all.
            for(Squadron squadron : squadrons)
            {
                ArrayList<Plane> aircraftList = squadron.getPlanes();
                if (aircraftList.get(0).isRole(Plane.ROLE_SCOUT))
                {
                    coverSquadron = squadron;
                    balloonFlights = true;
                    break;
                }
            }
        }
        
        // Without a cover squadron the package is returned with no squadron and no flight mission,
        // and balloonFlights is left as it was.
        if (coverSquadron != null)
        {
        
            //---------------------------------------------------------------------------  
            //   Create flight
            //---------------------------------------------------------------------------  
            bf.setSquad(coverSquadron);
            bf.setAirfield(coverSquadron.getCurrentAirfield(campaign.getDate()));
            bf.createFlightMission();
            Plane plane = bf.getPlanes().get(0);
            // The cover plane type is added to the side's map, so later type checks see it.
            planeMap.put(plane.getName(), plane);
        }

        return bf;
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    void getCorners(Coordinate upperLeft, Coordinate lowerRight) throws Exception
    {
        // Builds the axis-aligned box around the player's waypoints, padded by 1000 on each side,
        // and writes it into the two given coordinates.
        ArrayList<WaypointEntity> waypoints = myFlight.getWaypoints();
        // Start values: upper-left very large and lower-right zero, so the minima come from the
        // waypoints and the maxima only rise above zero.
        upperLeft.xPos = 10000000.0D;
        upperLeft.zPos = 10000000.0D;
        lowerRight.xPos = 0.0D;
        lowerRight.zPos = 0.0D;
        
        // Example: waypoints at x 5000 and 20000, z 8000 and 30000 give upper-left (5000, 8000)
        // and lower-right (20000, 30000) before padding.
        for (int i = 0; i < waypoints.size(); i++)
        {
            WaypointEntity waypoint = waypoints.get(i);
            
            if (waypoint.getPosition().xPos < upperLeft.xPos)
            {
                upperLeft.xPos = waypoint.getPosition().xPos;
            }
            if (waypoint.getPosition().zPos < upperLeft.zPos)
            {
                upperLeft.zPos = waypoint.getPosition().zPos;
            }
            if (waypoint.getPosition().xPos > lowerRight.xPos)
            {
                lowerRight.xPos = waypoint.getPosition().xPos;
            }
            if (waypoint.getPosition().zPos > lowerRight.zPos)
            {
                lowerRight.zPos = waypoint.getPosition().zPos;
            }
        }
        // Padding turns the example into (4000, 7000) and (21000, 31000). With no waypoints the
        // box stays inverted, upper-left 9999000 against lower-right 1000.
        double additionalSpread = 1000.0D;
        upperLeft.xPos -= additionalSpread;
        upperLeft.zPos -= additionalSpread;
        lowerRight.xPos += additionalSpread;
        lowerRight.zPos += additionalSpread;
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    private void createIcons() throws Exception
    {
        // Creates one icon per player waypoint, each targeting the next, so the icons form a chain
        // in waypoint order.
        ArrayList<WaypointEntity> waypoints = myFlight.getWaypoints();
        
        McuIconEntity prevIcon = null;
        
        for (int i = 0; i < waypoints.size(); i++)
        {
            WaypointEntity waypoint = waypoints.get(i);
            McuIconEntity icon = new McuIconEntity(campaign, waypoint);
            if (prevIcon != null)
            {
                prevIcon.addTarget(icon.getIndex()); 
            }
            prevIcon = icon;
            icons.add(icon);
        }
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    public ArrayList<Airfield> getSelectedFields() throws Exception
    {
        // Returns the allied and central fields strictly inside the padded box; a field lying
        // exactly on an edge is excluded.
        ArrayList<Airfield> selectedFields = new ArrayList<Airfield>();
        Coordinate upperLeft = new Coordinate();
        Coordinate lowerRight = new Coordinate();
        
        getCorners(upperLeft, lowerRight);
        
        McuIconEntity upperLeftIcon = new McuIconEntity(campaign);
        upperLeftIcon.setPosition(upperLeft);

        McuIconEntity lowerRightIcon = new McuIconEntity(campaign);
        lowerRightIcon.setPosition(lowerRight);

        ArrayList<Airfield> allFields = new ArrayList<Airfield>();
        // Allied fields come first and central ones after, and the result keeps that order.
        allFields.addAll(alliedFields);
        allFields.addAll(centralFields);
        
        for (Airfield field : allFields)
        {
            
            Coordinate fieldPosition = field.getPosition();
            if ((fieldPosition.xPos < lowerRight.xPos) && (fieldPosition.xPos > upperLeft.xPos))
            {
                if ((fieldPosition.zPos > upperLeft.zPos) && (fieldPosition.zPos < lowerRight.zPos))
                {
                        selectedFields.add(field);
                }
            }
        }
        return selectedFields;
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    public MissionEndEntity getMissionEnd()
    {
        return missionEnd;
    }
    //---------------------------------------------------------------------------  
    //--------------------------------------------------------------------------- 
    public void setMissionEnd(MissionEndEntity missionEnd) {
        this.missionEnd = missionEnd;
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
    public Flight getMyFlight() {
        return myFlight;
    }
    //---------------------------------------------------------------------------  
    public Campaign getCampaign() {
        return campaign;
    }
    //---------------------------------------------------------------------------  
    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }
    //---------------------------------------------------------------------------
    public ArrayList<Airfield> getAlliedFields()
    {
        return alliedFields;
    }
    //---------------------------------------------------------------------------  
    public ArrayList<Airfield> getCentralFields()
    {
        return centralFields;
    }
    //---------------------------------------------------------------------------  
    public ArrayList<Flight> getMissionFlights()
    {
        // Returns the live list, not a copy; the filter steps in generate swap in new lists, so
        // hold no reference across generate.
        return missionFlights;
    }
    //---------------------------------------------------------------------------  
    public MissionOptions getMissionOptions() {
        return missionOptions;
    }
    //---------------------------------------------------------------------------  
    public MissionDescription getMissionDescription() {
        return missionDescription;
    }
    //---------------------------------------------------------------------------  
    public void addAce(Ace ace)
    {
        // Keyed by name, so adding an ace whose name is already present replaces the stored one.
        aces.put(ace.getName(), ace);
    }
    //---------------------------------------------------------------------------  
    public boolean isAceInMission(Ace ace)
    {
    	// Matching is by name only, not by object identity.
    	return aces.containsKey(ace.getName());
    }
    //---------------------------------------------------------------------------  
    public HashMap<String, Ace> getAces() {
        // Returns the live map that createAceList clears and refills.
        return aces;
    }
    //---------------------------------------------------------------------------  
    public HashMap<String,Plane> getAlliedPlaneMap()
    {
        return alliedPlaneMap;
    }
    //---------------------------------------------------------------------------  
    public HashMap<String,Plane> getCentralPlaneMap()
    {
        return centralPlaneMap;
    }
    //---------------------------------------------------------------------------  
    public ArrayList<Squadron> getAlliedSquads() 
    {
        return alliedSquads;
    }
    //---------------------------------------------------------------------------  
    public void setAlliedSquads(ArrayList<Squadron> alliedSquads) 
    {
        this.alliedSquads = alliedSquads;
    }
    //---------------------------------------------------------------------------  
    public ArrayList<Squadron> getCentralSquads() 
    {
        return centralSquads;
    }
    //---------------------------------------------------------------------------  
    public void setCentralSquads(ArrayList<Squadron> centralSquads) {
        this.centralSquads = centralSquads;
    }
    //---------------------------------------------------------------------------  
    public int getNumAlliedFlights() 
    {
        return numAlliedFlights;
    }
    //---------------------------------------------------------------------------  
    public void setNumAlliedFlights(int numAlliedFlights) 
    {
        this.numAlliedFlights = numAlliedFlights;
    }
    //---------------------------------------------------------------------------  
    public int getNumCentralFlights() 
    {
        return numCentralFlights;
    }
    //---------------------------------------------------------------------------  
    public void setNumCentralFlights(int numCentralFlights) 
    {
        this.numCentralFlights = numCentralFlights;
    }
    //---------------------------------------------------------------------------  
    public ArrayList<Group> getGroups() 
    {
        return groups;
    }
    //---------------------------------------------------------------------------  
    public void setGroups(ArrayList<Group> groups) 
    {
        this.groups = groups;
    }
    //---------------------------------------------------------------------------  
    public ArrayList<MachineGun> getAAA() 
    {
        return AAA;
    }
    //---------------------------------------------------------------------------  
    public void setAAA(ArrayList<MachineGun> aaa) 
    {
        AAA = aaa;
    }
    //---------------------------------------------------------------------------  
    public ArrayList<McuIconEntity> getIcons() 
    {
        return icons;
    }
    //---------------------------------------------------------------------------  
    public void setIcons(ArrayList<McuIconEntity> icons) 
    {
        this.icons = icons;
    }
    //---------------------------------------------------------------------------  
    public TimerEntity getMasterTimer() 
    {
        return masterTimer;
    }
    //---------------------------------------------------------------------------  
    public void setMasterTimer(TimerEntity masterTimer) 
    {
        this.masterTimer = masterTimer;
    }
    //---------------------------------------------------------------------------  
    public MissionStartEntity getMissionBegin() 
    {
        return missionBegin;
    }
    //---------------------------------------------------------------------------  
    public void setMissionBegin(MissionStartEntity missionBegin) 
    {
        this.missionBegin = missionBegin;
    }
    //---------------------------------------------------------------------------  
    public boolean isBalloonFlights() 
    {
        return balloonFlights;
    }
    //---------------------------------------------------------------------------  
    public void setBalloonFlights(boolean balloonFlights) 
    {
        this.balloonFlights = balloonFlights;
    }
    //---------------------------------------------------------------------------  
    public void setMyFlight(Flight myFlight) 
    {
        this.myFlight = myFlight;
    }
    //---------------------------------------------------------------------------  
    public void setMissionFlights(ArrayList<Flight> missionFlights) 
    {
        this.missionFlights = missionFlights;
    }
    //---------------------------------------------------------------------------  
    public void setAlliedFields(ArrayList<Airfield> alliedFields) 
    {
        this.alliedFields = alliedFields;
    }
    //---------------------------------------------------------------------------  
    public void setCentralFields(ArrayList<Airfield> centralFields) 
    {
        this.centralFields = centralFields;
    }
    //---------------------------------------------------------------------------  
    public void setAlliedPlaneMap(HashMap<String, Plane> alliedPlaneMap) 
    {
        this.alliedPlaneMap = alliedPlaneMap;
    }
    //---------------------------------------------------------------------------  
    public void setCentralPlaneMap(HashMap<String, Plane> centralPlaneMap) 
    {
        this.centralPlaneMap = centralPlaneMap;
    }
    //---------------------------------------------------------------------------  
    public void setMissionOptions(MissionOptions missionOptions) 
    {
        this.missionOptions = missionOptions;
    }
    //---------------------------------------------------------------------------  
    public void setMissionDescription(MissionDescription missionDescription) 
    {
        this.missionDescription = missionDescription;
    }

    public double getMissionAccelerationDistance() {
        return missionAccelerationDistance;
    }

    public void setMissionAccelerationDistance(double missionAccelerationDistance) {
        this.missionAccelerationDistance = missionAccelerationDistance;
    }
    //---------------------------------------------------------------------------  
    //---------------------------------------------------------------------------  
}
