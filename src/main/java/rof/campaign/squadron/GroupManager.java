package rof.campaign.squadron;

import java.util.ArrayList;
import java.util.HashMap;

import rof.campaign.data.BaseEntity;
import rof.campaign.data.Coordinate;
import rof.campaign.io.GroundObjectsFile;
import rof.campaign.utils.MathUtils;
import rof.campaign.utils.RandomNumberGenerator;

/**
 *	GroupManager class
 *	Holds the ground object groups read by GroundObjectsFile
 */
public class GroupManager {

	private static HashMap<String, Group>	groupMap = new HashMap<String, Group>();
	private static GroupManager	instance = null;

	private GroupManager() {
	}

	/**
	 * Reads the ground object file until a call succeeds. Later calls reuse the same group map.
	 */
	public static GroupManager getInstance() throws Exception {

		if (instance == null) {
			groupMap = GroundObjectsFile.readGroundObjects();
			instance = new GroupManager();
		}
		return instance;
	}

	public Group getGroup(String groupName) throws Exception {

		Group group = null;
		if (groupMap.containsKey(groupName)) {
			group = groupMap.get(groupName);
		} else {
			throw new Exception("Group " + groupName + "not listed in group map");
		}
		return group;
	}

	/**
	 * Selects groups whose first block lies inside the box between startPos and endPos. Other
	 * blocks are not tested, and groups with no blocks are logged and left out.
	 */
	public ArrayList<Group> findGroups(Coordinate startPos, Coordinate endPos) throws Exception {

		ArrayList<Group>	groups = new ArrayList<Group>();
		ArrayList<Group>	selectedGroups = new ArrayList<Group>();
		groups.addAll(groupMap.values());

		try {
			for (int i = 0; i < groups.size(); i++) {
				Group	group = groups.get(i);
				if (group.getBlocks().size() == 0) {
					System.err.println("No blocks in group " + group.getName());
				} else {
					BaseEntity	block = group.getBlocks().get(0);
					if (MathUtils.isInBox(block, startPos, endPos)) {
						selectedGroups.add(group);
					}
				}
			}
		} catch (Exception e) {
			System.err.println(e.getMessage());
			throw e;
		}
		return selectedGroups;
	}

	/**
	 * Only the first block of each group counts as the group's position. Null when no group has
	 * a block.
	 */
	public Coordinate getNearbyGroupPosition(Coordinate startPos, double distance) {

		ArrayList<Group>	groups = new ArrayList<Group>();
		ArrayList<Group>	selectedGroups = new ArrayList<Group>();
		groups.addAll(groupMap.values());

		// Widen the search radius until at least one group is found, or none is left to find
		while (selectedGroups.size() <= 0 && groups.size() > 0) {
			selectedGroups.clear();
			for (int i = 0; i < groups.size(); i++) {
				Group	group = groups.get(i);
				if (group.getBlocks().size() == 0) {
					System.err.println("No blocks in group " + group.getName());
					groups.remove(i--);
				} else {
					Block	block = group.getBlocks().get(0);
					double	dist = MathUtils.calcDist(startPos, block.getPosition());
					if (dist < distance) {
						selectedGroups.add(group);
					}
				}
			}
			// Each pass widens the radius by 10000. Starting at 5000 with the nearest group 23000
			// away, the third pass (radius 25000) finds it, since the distance must be strictly
			// less than the radius.
			distance += 10000.0;
		}

		if (selectedGroups.size() == 0) {
			return null;
		}
		//	Select at random
		int		index = RandomNumberGenerator.getRandom(selectedGroups.size());
		Group	targetGroup = selectedGroups.get(index);
		// A clone is returned so the caller can move the point without changing the group's block.
		return targetGroup.getBlocks().get(0).getPosition().clone();
	}
}
