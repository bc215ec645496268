% dec2bin(n): the text of the non-negative integer n written in binary (dec2bin(5) is '101');
% dec2bin(n,len) padded on the left with zeros to len characters.
function s=dec2bin(n,len)
  if nargin<2
    s=dec2base(n,2);
  else
    s=dec2base(n,2,len);
  end
end
