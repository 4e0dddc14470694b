/*
 * Refuses drag-enter but accepts drag-over and drop when DropSupport's check against its accepted
 * types passes. Turning the transferred data into an object is left to the owning DropSupport.
 */
package app.diagram;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

final class DropHandler extends AbstractDropHandler
{

	
	private final DropSupport owner;
	
	private DropHandler(final DropSupport owner) {
		super();
		this.owner = owner;
	}
	
	public boolean acceptDragEnter(DropTargetDragEvent e)
	{
		return false;
	}

	public boolean acceptDragOver(DropTargetDragEvent e)
	{
		return DropSupport.isAcceptable(e, DropSupport.getAcceptedTypes());
	}

	public boolean acceptDrop(DropTargetDropEvent e)
	{
		return DropSupport.isAcceptable(e, DropSupport.getAcceptedTypes());
	}

	protected Object convertTransferable(Transferable t)
	{
		final Object o = owner.convert(t);
		return o;
	}

	/**
	 * The access argument is not read; it only opens the private constructor to package callers.
	 */
	DropHandler(final DropSupport owner, final DropHandlerAccess access) {
		this(owner);
	}

}
