% dec2hex(n): the text of the non-negative integer n written in hexadecimal, with the digits A-F
% (dec2hex(255) is 'FF'); dec2hex(n,len) padded on the left with zeros to len characters.
function s=dec2hex(n,len)
  if nargin<2
    s=dec2base(n,16);
  else
    s=dec2base(n,16,len);
  end
end
