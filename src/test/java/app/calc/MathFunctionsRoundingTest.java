package app.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathFunctionsRoundingTest {

    @Test
    public void carryIntoTheIntegerPartRoundsUp() {
        assertEquals(3.0, MathFunctions.roundToDisplay(2.9996), 0.0);
        assertEquals(12346.0, MathFunctions.roundToDisplay(12345.9996), 0.0);
    }
}
