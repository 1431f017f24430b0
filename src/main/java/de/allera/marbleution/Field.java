/*
 * Models one puzzle cell whose counter rises as marbles are placed or neighbours are affected. The
 * counter is read modulo 5 and compared with a fixed target.
 */
package de.allera.marbleution;

public class Field {
	public int currentValue;
	private int solutionValue;
	
	public Field(int _solutionValue)
	{
		this.solutionValue = _solutionValue;
	}
	
	/**
	 * Accepts a placement only when the counter is a multiple of 5: 0 becomes 1 and 5 becomes 6,
	 * while 3 is refused and left unchanged.
	 */
	public boolean set()
	{
		boolean accepted = true;
		
		if(this.currentValue % 5 != 0)
		{
			accepted = false;
		}
		if(accepted)
		{
			if(this.currentValue == 0)
			{
				this.currentValue = 1;
			}
			else
			{
				this.currentValue++;
			}
		}
		
		return accepted;
	}
	
	public boolean undoSet()
	{
		if(this.currentValue == 0)
		{
			return false;
		}
		this.currentValue--;
		return true;
	}
	
	public void affect()
	{
		if(this.currentValue != 0)
		{
			this.currentValue++;
		}
	}
	
	/**
	 * Returns false only when the counter is exactly 1; an empty cell stays at 0 but still reports
	 * that it was affected.
	 */
	public boolean affectSolution()
	{
		boolean affected = true;
		if(this.currentValue != 0)
		{
			if(this.currentValue > 1)
			{
				this.currentValue--;
			}
			else
			{
				affected = false;
			}
		}
		
		return affected;
	}
	
	public boolean solutionSet()
	{
		if(this.currentValue == 0)
		{
			this.currentValue = 1;
		}
		else
		{
			this.currentValue++;
		}
		
		return true;
	}
	
	public void undoAffect()
	{
		if(this.currentValue > 0)
		{
			this.currentValue--;
		}
	}
	
	/**
	 * For example, a counter of 7 reads as 2, so it solves a cell whose target is 2.
	 */
	public boolean solved()
	{
		return this.currentValue % 5 == this.solutionValue;
	}
	
	public int getValue()
	{
		return this.currentValue % 5;
	}
	
	public int getSolution()
	{
		return this.solutionValue;
	}
}
