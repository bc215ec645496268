% bin2dec(s): the number written in binary in the text s (bin2dec('101') is 5); spaces ignored,
% NaN for any character other than 0 and 1.
function d=bin2dec(s)
  d=base2dec(s,2);
end
