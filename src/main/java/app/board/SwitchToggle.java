/*
 * A Runnable that flips a switch's open flag and clears its busy flag when it runs.
 */
package app.board;

public final class SwitchToggle implements Runnable
{
	public final Switch switchState;

	public SwitchToggle(Switch switchState)
	{
		this.switchState = switchState;
	}

	@Override
	public final void run()
	{
		this.switchState.open = !this.switchState.open;
		this.switchState.busy = false;
	}
}
