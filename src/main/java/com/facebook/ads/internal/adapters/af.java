/*
 * Defines three mode constants, 1, 2 and 3, which ad compares against to pick an orientation, plus
 * a mapping from a numeric code in which 0 gives a, 2 gives c and any other value gives b.
 */
package com.facebook.ads.internal.adapters;

public final class af
{
    public static final int a;
    private static final int[] d;
    public static final int b;
    public static final int c;

    static
    {
        a = 1;
        b = 2;
        c = 3;
        d = new int[]{a, b, c};
    }

    public static int a(int code)
    {
        int result;

        // Example: code 1 or -5 falls through to b.
        if (code == 0)
        {
            result = a;
        }
        else if (code == 2)
        {
            result = c;
        }
        else
        {
            result = b;
        }

        return result;
    }

    protected af()
    {
    }
}
