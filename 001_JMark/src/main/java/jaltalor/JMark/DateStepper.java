/*
 * Steps a date and time forward or backward, carrying overflow and borrowing between minutes,
 * hours, days, months and years. advance and retreat work on one private set of fields and copy
 * the result into a target's public fields. advanceAlt and retreatAlt, reached through shift, work
 * on a second set and copy nothing out. Both sets share the static currentYear across every
 * instance. generate drives 40 calls per invocation, with the static mode and cursorTable choosing
 * each call and its amounts.
 */
package jaltalor.JMark;

// Date stepping helper class
public class DateStepper extends ProcessorWorkload
{
    /**
     * Months whose preceding month has 30 days; stepping back out of one of these borrows 30 days.
     */
    static int		specialMonths[] = { 5, 7, 10, 12 };

    private int		monthA, dayA, minuteA, hourA;
    private int		monthB, dayB, minuteB, hourB;
    private int		cursor;
    static short	currentYear;
    public int		_479, _480, _481, _482;
    public short	_483;
    public int		minute, hour, day, month;
    public short	year;
    public byte 	_484, _485;
    public int		_486, _487, _488, _489, _490;
    static int[]	cursorTable = new int[80];
    /**
     * Static state shared by all instances: mode selects the call shape in generate, and the saved
     * fields are the starting point adjust reloads into the first field set before every call.
     */
    static int		mode, savedMinute, savedHour, savedDay, savedMonth;

    // Returns 1 if the month before the given one has 30 days
    public int isSpecialMonth(int month)
    {
	for (int e = 0; e < specialMonths.length; e++)
	{
	    if (month == specialMonths[e]) return 1;
	}
	
	return 0;
    }
	
    public void addMonths(int months)
    {
	monthA += months;
    }
    
    public void addHours(int hours)
    {
	hourA += hours;
    }

    public void addHoursAlt(int hours)
    {
	hourB += hours;
    }
	
    public void addYears(int years)
    {
	currentYear += years;
    }

    public void addYearsAlt(int years)
    {
	currentYear += years;
    }
	
    public void addDays(int days)
    {
	dayA += days;
    }
	
    public void addDaysAlt(int days)
    {
	dayB += days;
    }
	
    public void addMonthsAlt(int months)
    {
	monthB += months;
    }
	
    public void reduceHourBy24()
    {
	hourA -= 24;
    }
	
    public void addHourBy24()
    {
	hourB += 24;
    }
	
    public void subtractHourBy24()
    {
	hourB -= 24;
    }
	
    public void subtractDays(int days)
    {
	dayA -= days;
    }
	
    public void subtractDaysAlt(int days)
    {
	dayB -= days;
    }
	
    /**
     * Gives the same result as isLeapYear for every year, testing divisibility by 400 before 100;
     * x & 3 is nonzero exactly when x is not a multiple of 4.
     */
    public int isLeapYearAlt(short x)
    {
	if ((x & 3) != 0) return 0;

	if (x % 400 == 0) return 1;
	
	if (x % 100 == 0) return 0;
	
	return 1;
    }

    /**
     * Returns 1 for multiples of 4 that are not multiples of 100, 1 for multiples of 400, and 0
     * for the remaining multiples of 100. For example, 100 gives 0 and 400 gives 1.
     */
    public int isLeapYear(short x)
    {
	if ((x & 3) != 0) return 0;

	if (x % 100 != 0) return 1;
	
	if (x % 400 == 0) return 1;
	
	return 0;
    }

    /**
     * Loops carry minutes into hours and hours into days, but days carry into a month through one
     * check, not a loop. Example: February 28 of a non-leap year plus 1 day gives day 29, which
     * becomes March 1; in a leap year only day 30 rolls over.
     */
    public void advance(int years, int months, int days, int hours, int minutes, DateStepper d)
    {
    	if (minutes != 0) minuteA += minutes;
	if (hours != 0) addHours(hours);
	addDays(days);
	if (months != 0) addMonths(months);
	if (years != 0) addYears(years);
	
	while (minuteA >= 60)
	{
	    addHours(1);
	    minuteA -= 60;
	}
	
	while (hourA >= 24)
	{
	    addDays(1);
	    reduceHourBy24();
	}
	
	// Months that end after 28 days - 29 in a leap year
	if (dayA >= 29 && monthA == 2)
	{
	    if (isLeapYear(currentYear) != 0)
	    {
		if (dayA >= 30)
		{
		    addMonths(1);
		    subtractDays(29);
		}
	    }
	    else 
	    {
		addMonths(1);
		subtractDays(28);
	    }
	}
	// Months that end after 30 days
	else if (dayA >= 31 && (monthA == 4 || monthA == 6 || monthA == 9 || monthA == 11))
	{
	    addMonths(1);
	    subtractDays(30);
	}
	// Months that end after 31 days
	else if (dayA >= 32)
	{
	    addMonths(1);
	    subtractDays(31);
	}
	
	// Month overflow is carried after the day carry, so December 32 becomes month 13 and then
	// January of the next year.
	while (monthA > 12)
	{
	    monthA -= 12;
	    addYears(1);
	}
	
	if (dayA > 31)
	{
	}
	
	// Copy it to the structure
	d.minute = minuteA;
	d.hour = hourA;
	d.day = dayA;
	d.month = monthA;
	d.year = currentYear;
    }
    
    public void advanceAlt(int years, int months, int days, int hours, int minutes)
    {
	if (minutes != 0) minuteB += minutes;
	if (hours != 0) addHoursAlt(hours);
	addDaysAlt(days);
	if (months != 0) addMonthsAlt(months);
	if (years != 0) addYearsAlt(years);
	
	while (minuteB >= 60)
	{
	    addHoursAlt(1);
	    minuteB -= 60;
	}
	
	while (hourB >= 24)
	{
	    addDaysAlt(1);
	    subtractHourBy24();
	}
	
	// Months that end after 28 days - 29 in a leap year
	if (dayB >= 29 && monthB == 2)
	{
	    if (isLeapYearAlt(currentYear) != 0)
	    {
		if (dayB >= 30)
		{
		    addMonthsAlt(1);
		    subtractDaysAlt(29);
		}
	    }
	    else 
	    {
		addMonthsAlt(1);
		subtractDaysAlt(28);
	    }
	}
	// Months that end after 30 days
	else if (dayB >= 31 && (monthB == 4 || monthB == 6 || monthB == 9 || monthB == 11))
	{
	    addMonthsAlt(1);
	    subtractDaysAlt(30);
	}
	// Months that end after 31 days
	else if (dayB >= 32)
	{
	    addMonthsAlt(1);
	    subtractDaysAlt(31);
	}
	
	while (monthB > 12)
	{
	    monthB -= 12;
	    addYearsAlt(1);
	}
	
	if (dayB > 31)
	{
	}
    }
    
    /**
     * Expects negative amounts. Example: March 1 of a non-leap year minus 1 day gives day 0, which
     * borrows February's 28 days to reach day 28 and lowers the month to 2.
     */
    public void retreat(int years, int months, int days, int hours, int minutes, DateStepper d)
    {
	// Minutes borrow from hours only inside this branch; hours then borrow from days in the loop
	// below.
	if (minutes != 0)
	{
	    minuteA += minutes;
	    
	    while (minuteA < 0)
	    {
		addHours(-1);
		minuteA += 60;
	    }
	}
	
	if (hours != 0) addHours(hours);
	addDays(days);
	if (months != 0) addMonths(months);
	if (years != 0) addYears(years);
	
	while (hourA < 0)
	{
	    addDays(-1);
	    hourA += 24;
	}
	
	// Remember, day and month are 1-indexed!
	// Borrow the length of the previous month
	while (dayA <= 0)
	{
	    // The length follows the month before monthA, which is lowered afterwards. Month 1 borrows
	    // December's 31 days before the wrap below turns month 0 into 12.
	    if (isSpecialMonth(monthA) != 0) addDays(30);
	    else if (monthA == 3)	// Leap year?
	    {
		if (isLeapYear(currentYear) != 0) addDays(29);
		else addDays(28);
	    }
	    else addDays(31);
	    addMonths(-1);
	}
	
	while (monthA <= 0)
	{
	    monthA += 12;
	    addYears(-1);
	}
	
	d.minute = minuteA;
	d.hour = hourA;
	d.day = dayA;
	d.month = monthA;
	d.year = currentYear;
    }
    
    public void retreatAlt(int years, int months, int days, int hours, int minutes)
    {
	if (minutes != 0)
	{
	    minuteB += minutes;
	    
	    while (minuteB < 0)
	    {
		addHoursAlt(-1);
		minuteB += 60;
	    }
	}
	
	if (hours != 0) addHoursAlt(hours);
	addDaysAlt(days);
	if (months != 0) addMonthsAlt(months);
	if (years != 0) addYearsAlt(years);
	
	while (hourB < 0)
	{
	    addDaysAlt(-1);
	    addHourBy24();
	}
	
	// Borrow the length of the previous month
	while (dayB <= 0)
	{
	    if (monthB == 5 || monthB == 7 || monthB == 10 || monthB == 12) addDaysAlt(30);
	    else if (monthB == 3)	// Leap year?
	    {
		if (isLeapYearAlt(currentYear) != 0) addDaysAlt(29);
		else addDaysAlt(28);
	    }
	    else addDaysAlt(31);
	    addMonthsAlt(-1);
	}
	
	while (monthB <= 0)
	{
	    monthB += 12;
	    addYearsAlt(-1);
	}
    }
    
    /**
     * Picks the direction from the sign alone and passes the amounts through unchanged, so callers
     * give them the matching sign.
     */
    public void shift(int direction, int years, int months, int days, int hours, int minutes)
    {
    	if (direction < 0) retreatAlt(years, months, days, hours, minutes);
	else advanceAlt(years, months, days, hours, minutes);
    }
    
    /**
     * Reloads the first field set from the static saved values before each call, so results don't
     * accumulate there, but currentYear is not reset.
     */
    public void adjust(int direction, int years, int months, int days, int hours, int minutes, DateStepper d)
    {
	hourA = savedHour;
	minuteA = savedMinute;
	dayA = savedDay;
	monthA = savedMonth;
	
	if (direction < 0) retreat(years, months, days, hours, minutes, d);
	else advance(years, months, days, hours, minutes, d);
    }
    
    public void generate(DateStepper d)
    {
	for (int t = 0; t < 40; t++)
	{
	    cursor++;
	    if (cursor >= 80) cursor = 1;
	    // cursor runs 1 to 79, so entries 0 to 78 are read in turn; each value serves both as the
	    // direction, by its sign, and as every nonzero amount.
	    int t2 = cursorTable[cursor - 1];
	    
	    // Modes 1, 4, 9 and 20 go through adjust and so write into d; every other mode, including
	    // 0 and 21 through default, changes only the second field set.
	    switch (mode)
	    {
	     case 1:
	     	adjust(t2, 0, t2, 0, 0, t2, d); break;
	     case 2:
	     	shift(t2, 0, 0 ,t2, t2, 0); break;
	     case 3:
	     	shift(t2, 0, 0 ,t2, t2, 0); break;
	     case 4:
	     	adjust(t2, t2, t2, 0, 0, 0, d); break;
	     case 5:
	     	shift(t2, 0, t2, 0, t2, 0); break;
	     case 6:
	     	shift(t2, 0, 0 ,t2, t2, 0); break;
	     case 7:
	     	shift(t2, 0, 0, t2, 0, t2); break;
	     case 8:
	     	shift(t2, 0, t2, 0, 0, t2); break;
	     case 9:
	     	adjust(t2, 0, 0 ,t2, t2, 0, d); break;
	     case 10:
	     	shift(t2, 0, t2, 0, t2, 0); break;
	     case 11:
	     	shift(t2, 0, 0 ,t2, t2, 0); break;
	     case 12:
	     	shift(t2, 0, 0, t2, 0, t2); break;
	     case 13:
	     	shift(t2, t2, t2, 0, 0, 0); break;
	     case 14:
	     	shift(t2, 0, t2, 0, t2, 0); break;
	     case 15:
	     	shift(t2, t2, 0, 0, 0, t2); break;
	     case 16:
	     	shift(t2, 0, 0 ,t2, t2, 0); break;
	     case 17:
	     	shift(t2, 0, 0, t2, 0, t2); break;
	     case 18:
	     	shift(t2, 0, t2, 0, 0, t2); break;
	     case 19:
	     	shift(t2, 0, t2, 0, 0, t2); break;
	     case 20:
	     	adjust(t2, 0, 0 ,t2, 0, t2, d); break;
	     default:
	     	shift(t2, 0, 0, t2, 0, t2); break;
	    }
	    
	    mode++;
	    
	    // mode cycles 0 to 21, giving 22 call shapes before repeating.
	    if (mode > 21) mode = 0;
	}
    }
}
