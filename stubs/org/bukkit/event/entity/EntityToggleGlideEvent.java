// Stand-in of the Bukkit API, written to run and test this plugin here (see README.md); not the real API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityToggleGlideEvent extends Event
{
	private final Entity entity;
	private final boolean gliding;
	
	public EntityToggleGlideEvent(Entity entity, boolean gliding)
	{
		this.entity = entity;
		this.gliding = gliding;
	}
	
	/** Whether the entity glides once the toggle is done. */
	public boolean isGliding()
	{
		return gliding;
	}
	
	public Entity getEntity()
	{
		return entity;
	}
}
