/*
 * Draws ints from 0 up to num - 1 from one shared SecureRandom; a num of zero or less returns 0
 * instead of letting nextInt throw.
 */
package rof.campaign.utils;

import java.security.SecureRandom;

public class RandomNumberGenerator
{
  private static SecureRandom generator =  new SecureRandom();

  public static int getRandom(int num)
  {
    int retVal = 0;

    if ( num > 0)
    {
      retVal = generator.nextInt(num);
    }

    return retVal;
  }
}
