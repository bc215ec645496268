% bitset(a,n): the integer a with its bit n set (bit 1 the lowest); bitset(a,n,0) with it cleared.
function c=bitset(a,n,val)
  if nargin<3
    val=1;
  end
  m=2.^(n-1);
  if val
    c=bitor(a,m);
  else
    c=a-bitand(a,m);
  end
end
