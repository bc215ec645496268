/*
 * Solves a triangle from three known values, with angles in radians and each angle paired with the
 * opposite side (angleA faces sideA). Each case solver fills in the missing fields in place and
 * reports problems through the static message. The rotate helpers relabel the vertices so one
 * solver can serve several input layouts.
 */
package triangle;

import app.calc.FittingToolHelp;
import app.calc.MathFunctions;

public final class Triangle
{
    public static String message=new String("");
    public static boolean ambiguous=false;

    public double angleA=0.0;
    public double angleB=0.0;
    public double angleC=0.0;


    public double sideA=0.0;
    public double sideB=0.0;
    public double sideC=0.0;

    public StringBuffer              log;


    public Triangle()
    {
        log=new StringBuffer();
    }

    /**
     * A zero argument means unknown and leaves that field at 0.0. When FittingToolHelp.flagH is
     * set, no argument is copied.
     */
    public Triangle(double inputAngleA,double inputAngleB,double inputAngleC,
            double inputSideA,double inputSideB,double inputSideC)
    {
        if (! FittingToolHelp.flagH)
        {
        log = new StringBuffer();

        if (inputSideA!=0)
        {sideA=inputSideA;}

        if (inputSideB!=0)
        {sideB=inputSideB;}

        if (inputSideC!=0)
        {sideC=inputSideC;}

        if (inputAngleA!=0)
        {angleA=inputAngleA;}

        if (inputAngleB!=0)
        {angleB=inputAngleB;}

        if (inputAngleC!=0)
        {angleC=inputAngleC;}
    }
    }
    /**
     * Swaps the A and B pairs; doing it twice restores the original, which solveSSASwapped relies
     * on.
     */
    private void rotateLeft()
    {
        double angle=angleB;
        angleB=angleA;
        angleA=angle;

        angle=sideB;
        sideB=sideA;
        sideA=angle;
    }

    /**
     * Moves each angle and side one letter on: old A goes to B, B to C and C to A. Three calls
     * give back the original.
     */
    public final void rotateRight()
    {
        double angle=angleC;
        angleC=angleB;
        angleB=angleA;
        angleA=angle;

        angle=sideC;
        sideC=sideB;
        sideB=sideA;
        sideA=angle;
    }

    /**
     * The rotation the calculation menu (KeypadMenuListener) uses: the inverse of rotateRight. In
     * its case letters (pairs B, A, C) it moves the last letter to the front, so "ASS" becomes
     * "SAS".
     */
    public final void rotate()
    {
        rotateRight();
        rotateRight();
    }

    /**
     * The menu's direct cases. One rotateRight turns each into the case a solver above takes:
     * "SAS" (side b, angle A, side c) into solveSAS's, "ASA" into solveASA's, "AB*" into
     * solveFromBC's and "*BA" into solveFromAB's; rotate turns the result back.
     */
    public final void solveSas()
    {
        rotateRight();
        solveSAS();
        rotate();
    }

    public final void solveAsa()
    {
        rotateRight();
        solveASA();
        rotate();
    }

    public final void solveAb()
    {
        rotateRight();
        solveFromBC();
        rotate();
    }

    public final void solveBa()
    {
        rotateRight();
        solveFromAB();
        rotate();
    }

    public final double area()
    {
        // C is the angle between sides a and b. Example: a = 3, b = 4 and C = π/2 give 6.
        return (sideA*sideB*Math.sin(angleC))/2.0;
    }

    public final void checkAngleSum()
    {
        // This only ever sets message; it never clears it, so a sum within 1e-6 of π leaves
        // message as it was.
        if (Math.abs((angleA+angleB+angleC)-Math.PI)>1E-6)
        {   message=new String("impossible!");
        }
    }

    public final void solveSAS()
    {
        if (FittingToolHelp.flagH)
        {sideA=0.0;}

        // An angle B of π or more cannot belong to a triangle, so message is set and nothing is
        // solved.
        if (angleB<Math.PI)
        {
            // Takes sides a and c with the included angle B; the law of cosines gives b. Example:
            // a = 3, c = 4 and B = π/2 give b = 5.
            sideB=Math.sqrt(sideA*sideA+sideC*sideC
                    -sideA*2.0*sideC*Math.cos(angleB));

            // The smaller of a and c faces an acute angle, so its angle is found by arcsine, and
            // the third is π minus the other two. In the 3-4-5 example sin A = 1 · 3 / 5 = 0.6.
            if (sideA<sideC)
            {angleA=MathFunctions.asin((Math.sin(angleB)*sideA)/sideB);
            angleC=Math.PI-angleB-angleA;}
            else
            {angleC=MathFunctions.asin((Math.sin(angleB)*sideC)/sideB);
            angleA=Math.PI-angleB-angleC;}

            checkAngleSum();
        }else
        {message=new String("impossible!");}

        if (FittingToolHelp.flagI){

            sideB=(sideB*sideA+sideC*sideB-sideA*sideC)/(sideC*2.0*sideC);

            angleA=(sideB*sideC+sideB*sideC-sideA*sideA)/(sideA*2.0*sideA);

            angleC=(sideA*sideA+sideC*sideB-sideB*sideC)/(sideB*2.0*sideB);
        }
    }

    public final void solveASA()
    {
        if (FittingToolHelp.flagH)
        {
            sideB = 0.0;
        }

        // Takes angles A and C with side b between them. B is what remains of π, and a and c
        // follow from the sine rule. Example: A = C = π/3 and b = 2 give B = π/3 and a = c = 2.
        angleB=Math.PI-(angleA+angleC);

        // A B of zero or less means A + C is at least π, which cannot form a triangle.
        if (angleB>0) {
            double angleSine = Math.sin(angleB);
            sideA = (Math.sin(angleA) * sideB) / angleSine;
            sideC = (Math.sin(angleC) * sideB) / angleSine;
            checkAngleSum();
        }else
        {
            message=new String("impossible!");
        }


        if (FittingToolHelp.flagI){

            angleB=(sideB*sideA+sideC*sideB-sideA*sideC)/(sideC*2.0*sideC);

            sideA=(sideB*sideC+sideB*sideC-sideA*sideA)/(sideA*2.0*sideA);

            sideB=(sideA*sideA+sideC*sideB-sideB*sideC)/(sideB*2.0*sideB);
        }
    }

    public final void solveSSA()
    {
        if (FittingToolHelp.flagH)
            sideB= 0 ;


        // Takes sides a and b and angle A, which faces a. The static ambiguous flag alternates
        // between calls. Example: A = π/6, a = 1 and b = √3 give sin B = 0.866 and B = π/3. Since
        // B > A, the flag is set and the result is C = π/2, c = 2. The next call uses B = 2π/3, C
        // = π/6, c = 1 and clears the flag.
        angleB=MathFunctions.asin((Math.sin(angleA)*sideB)/sideA);

        if (ambiguous)
            {angleB=Math.PI-angleB;
            ambiguous
                    =false;
            message="ambiguous case";}
            else
            {if (angleB>angleA)
            {ambiguous
                     =true;}}

        angleC=Math.PI-angleA-angleB;

        // The projection rule: side c is the sum of a·cos B and b·cos A.
        sideC=sideA*Math.cos(angleB)+sideB*Math.cos(angleA);

        // A right angle at A (within 1e-6 of π/2) is reported as "RHS"; checkAngleSum runs
        // afterwards and can replace that message.
        if (Math.abs(angleA-1.5707963267948966)<1E-6)
        {message=new String("RHS");}

        checkAngleSum();
    }

    public final void solveSSASwapped()
    {
        // Solves the same case with A and B swapped: given a, b and angle B, it finds A, then
        // swaps the pairs back.
        rotateLeft();
        solveSSA();
        rotateLeft();
    }

    public final void solveFromAB()
    {
        // With angles A and B known, C is filled in first; solveASA then recomputes B as π − (A +
        // C) and finds the sides from b.
        angleC=Math.PI-angleB-angleA;
        solveASA();
    }

    public final void solveFromBC()
    {
        // The same as solveFromAB, with B and C known; A is filled in before solveASA uses side b.
        angleA=Math.PI-angleB-angleC;
        solveASA();
    }

}
