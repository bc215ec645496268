/*
 * Converts a data size between bit, byte, kilobit, kilobyte, megabit, megabyte and gigabyte, using
 * binary multiples. The convert method matches the input and output strings against display
 * strings from the app's resources, fetched through unit.getInstance() for every comparison. Each
 * source unit has its own block of else-if branches, one for each target unit. The first matching
 * pair rescales the value, either by an exact integer or reciprocal or by a decimal power of two
 * rounded to ten significant digits. Unmatched differing pairs fall through to 0, and identical
 * units return the value unchanged.
 */
package app.conversion;

import com.garrivia.R;
import com.garrivia.unit;

/**
 * This class converts data size units.
 */
public final class DataSizeConverter implements UnitConverter {
    /**
     * {@inheritDoc}
     */
    @Override
    public final double convert(final String inputUnit, final String outputUnit, double inputValue) {

        //convert megabit to xxx:
        if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbit))) {
            // Sizes here are binary. A kilobit is 1024 bits and a megabit is 1024 kilobits, or
            // 2^20 bits. A byte is 8 bits, and each larger byte unit is 1024 of the one below. So
            // 1 megabit is 1048576 bits, and 1048576 / 8 = 131072 bytes.
            inputValue *= 1048576;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbyte))) {
            inputValue *= 131072;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computergigabyte))) {
            // 0.0001220703125 is exactly 2^-13. A gigabyte is 2^30 bytes, or 2^33 bits, and a
            // megabit is 2^20 bits, so 8192 megabits make one gigabyte.
            inputValue *= 0.0001220703125;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobit))) {
            inputValue *= 1024;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobyte))) {
            inputValue *= 128;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabyte))) {
            // Dividing by 8 works because a megabyte holds 8 megabits, so 16 megabits gives 2
            // megabytes.
            inputValue = inputValue / 8;
        }
        //convert megabyte to xxx:
        else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbit))) {
            // 8388608 is 2^23, the number of bits in one megabyte (2^20 bytes × 8).
            inputValue *= 8388608;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbyte))) {
            inputValue *= 1048576;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computergigabyte))) {
            // A gigabyte is 1024 megabytes, so 512 megabytes gives 0.5 gigabytes.
            inputValue = inputValue / 1024;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobit))) {
            // A megabyte has 8192 kilobits, which is 1024 kilobytes × 8 bits per byte.
            inputValue *= 8192;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobyte))) {
            inputValue *= 1024;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabit))) {
            inputValue *= 8;
        }
        //convert kilobyte to xxx:
        else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbit))) {
            // A kilobyte is 1024 bytes × 8 = 8192 bits.
            inputValue *= 8192;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbyte))) {
            inputValue *= 1024;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computergigabyte))) {
            // 9.536743164e-7 is 2^-20 rounded to ten significant digits, since a gigabyte holds
            // 1048576 kilobytes. Results from this factor and the other decimal factors below can
            // differ in their last digits from an exact division by the power of two.
            inputValue *= 9.536743164e-7;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobit))) {
            inputValue *= 8;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabit))) {
            // A megabit is 128 kilobytes (131072 bytes / 1024), so 256 kilobytes gives 2 megabits.
            inputValue = inputValue / 128;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabyte))) {
            inputValue = inputValue / 1024;
        }
        //convert kilobit to xxx:
        else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbit))) {
            inputValue *= 1024;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbyte))) {
            inputValue *= 128;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computergigabyte))) {
            // 1.192092896e-7 is 2^-23 rounded, because a gigabyte holds 8388608 kilobits.
            inputValue *= 1.192092896e-7;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobyte))) {
            inputValue = inputValue / 8;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabit))) {
            inputValue = inputValue / 1024;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabyte))) {
            // This factor is exactly 2^-13, because a megabyte has 8192 kilobits, so 4096 kilobits
            // gives 0.5 megabytes.
            inputValue *= 0.0001220703125;
        }
        //convert bit to xxx:
        else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbyte))) {
            // There is no bit-to-bit branch; the final check handles equal units and leaves the
            // value as it was. Here 8 bits make one byte, so 24 bits gives 3 bytes.
            inputValue = inputValue / 8;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computergigabyte))) {
            // 1.164153218e-10 is 2^-33 rounded, because a gigabyte holds 8589934592 bits.
            inputValue *= 1.164153218e-10;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobit))) {
            inputValue = inputValue / 1024;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobyte))) {
            // Dividing by 8192 works because a kilobyte is 1024 bytes of 8 bits each.
            inputValue = inputValue / 8192;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabit))) {
            // This factor and the megabyte one below are 2^-20 and 2^-23 rounded, which match the
            // megabit and megabyte sizes in bits.
            inputValue *= 9.536743164e-7;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbit)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabyte))) {
            inputValue *= 1.192092896e-7;
        }
        //convert byte to xxx:
        else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbit))) {
            inputValue *= 8;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computergigabyte))) {
            // 9.313225746e-10 is 2^-30 rounded, because a gigabyte holds 1073741824 bytes.
            inputValue *= 9.313225746e-10;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobit))) {
            // One kilobit's 1024 bits fit in 128 bytes, so 256 bytes gives 2 kilobits.
            inputValue = inputValue / 128;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobyte))) {
            inputValue = inputValue / 1024;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabit))) {
            // 7.629394531e-6 is 2^-17 rounded, that is 8 bits divided by the 2^20 bits of a
            // megabit.
            inputValue *= 7.629394531e-6;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabyte))) {
            inputValue *= 9.536743164e-7;
        }
        //convert gigabyte to xxx:
        else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computergigabyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbit))) {
            // 858993459.2 × 10 = 8589934592 = 2^33, the bits in a gigabyte, computed in double
            // arithmetic. That count is larger than Integer.MAX_VALUE, so the int product 1024 *
            // 1024 * 1024 * 8 would overflow. For example, 1.5 gigabytes gives 12884901888 bits.
            inputValue = 858993459.2 * inputValue * 10;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computergigabyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerbyte))) {
            // 1024 * 1024 * 1024 is evaluated as an int, 1073741824 (2^30). It still fits in an
            // int, and it is widened to double only for the multiplication.
            inputValue *= 1024 * 1024 * 1024;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computergigabyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobit))) {
            // There are 2^23 = 8388608 kilobits in a gigabyte, and this int constant also fits
            // without overflow.
            inputValue *= 1024 * 1024 * 8;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computergigabyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computerkilobyte))) {
            inputValue *= 1024 * 1024;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computergigabyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabit))) {
            // There are 8192 megabits in a gigabyte (1024 megabytes × 8), the reciprocal of the
            // 2^-13 used for megabits to gigabytes.
            inputValue *= 1024 * 8;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computergigabyte)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.computermegabyte))) {
            inputValue *= 1024;
        } else if (!inputUnit.equals(outputUnit)) {
            inputValue = 0;
        }
        return inputValue;
    }
}
