% hex2dec(s): the number written in hexadecimal in the text s, digits 0-9 and A-F in either case
% (hex2dec('FF') is 255); NaN for any other character.
function d=hex2dec(s)
  d=base2dec(s,16);
end
