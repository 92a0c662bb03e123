/*
 * Checks IdCardValidator.isValid on 18-character ID numbers: it accepts a matching last check
 * character (X in either case) and rejects a wrong check character, the failures the method names
 * say, wrong length, an X not in last place and null.
 */
package com.evmerel.android.app.fragment.mine.certification.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ID number rules that the live-streaming certification form checks before it submits. */
public class IdCardValidatorTest {

    @Test
    public void acceptsNumbersWithTheirCheckCharacter() {
        assertTrue(IdCardValidator.isValid("110101199003071233"));
        assertTrue(IdCardValidator.isValid("44030419851231002X"));
        // The lowercase x is accepted as well as X in the last place.
        assertTrue(IdCardValidator.isValid("44030419851231002x"));
    }

    @Test
    public void rejectsAWrongCheckCharacter() {
        assertFalse(IdCardValidator.isValid("110101199003071234"));
        // Both are accepted numbers with only their last character changed, so they fail on the
        // check character alone.
        assertFalse(IdCardValidator.isValid("440304198512310020"));
    }

    @Test
    public void rejectsAnUnknownProvinceOrAnImpossibleOrFutureBirthDate() {
        // All three keep the 18-character shape, so each refusal comes from the rule that the
        // method's name gives.
        assertFalse(IdCardValidator.isValid("990101199003071237"));
        assertFalse(IdCardValidator.isValid("110101199002301236"));
        assertFalse(IdCardValidator.isValid("110101209912310015"));
    }

    @Test
    public void rejectsOtherShapes() {
        assertFalse(IdCardValidator.isValid("11010119900307123"));
        assertFalse(IdCardValidator.isValid("1101011990030712X3"));
        // A null input returns false instead of throwing.
        assertFalse(IdCardValidator.isValid(null));
    }
}
